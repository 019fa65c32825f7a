package ad

import com.au.melvono.safetynavi.infra.model.request.ad.AdSmsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the server to send an advertising SMS.
 */
interface AdApi {

    @POST("v2/ad/sms")
    suspend fun sendSms(@Body request: AdSmsRequest): Response<Unit>
}
