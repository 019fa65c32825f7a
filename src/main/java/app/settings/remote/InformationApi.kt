/*
 * Retrofit posts the locations request; callers read the Response, since HTTP error statuses
 * arrive there instead of throwing.
 */
package app.settings.remote

import com.au.melvono.safetynavi.infra.model.request.information.NotificationLocationsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 現在地通知に関するAPI定義
 */
interface InformationApi {

    @POST("v2/information/locations")
    suspend fun notifyLocations(@Body request: NotificationLocationsRequest): Response<Unit>
}
