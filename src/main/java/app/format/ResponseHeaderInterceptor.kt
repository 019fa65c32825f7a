/*
 * Saves the headers of successful responses to the repository, but only when matchesAnyType() is
 * true for the request URL. The calling thread blocks until the save finishes, and the response is
 * then returned unchanged.
 */
package app.format

import app.request.HeaderRepository
import infra.store.matchesAnyType
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class ResponseHeaderInterceptor(private val repository: HeaderRepository) : Interceptor {

    // Waits until the headers are stored before the response is passed on.
    private fun saveRequestHeader(responseHeaders: Headers) {
        runBlocking {
            val headersMap = responseHeaders.toMap()
            repository.saveHeaders(headersMap)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)

        val responseHeaders = response.headers

        // Failed responses, and requests to other URLs, leave the stored headers as they were.
        if (response.isSuccessful && originalRequest.url.matchesAnyType()) {
            saveRequestHeader(responseHeaders)
        }

        return response
    }
}
