package app.logging

import com.au.melvono.safetynavi.infra.model.request.logging.LoggingRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends one location fix of the logging service.
 */
interface LoggingApi {

    @POST("v2/logging")
    suspend fun send(@Body request: LoggingRequest): Response<Unit>
}
