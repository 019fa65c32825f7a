/*
 * Copies each outgoing request, appends "Connection: close" and every header the sender returns,
 * then sends the copy on; appending keeps any existing value with the same name.
 */
package app.format

import app.request.ApiRequestSender
import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderInterceptor(private val repository: ApiRequestSender) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        requestBuilder.addHeader("Connection", "close")

        repository.getHeaders().forEach { (key, value) ->
            requestBuilder.addHeader(key, value)
        }
        return chain.proceed(requestBuilder.build())
    }
}
