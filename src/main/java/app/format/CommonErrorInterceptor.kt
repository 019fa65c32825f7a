/*
 * Watches failed HTTP responses for auth and maintenance error codes, reports each one it
 * recognises to the news repository, and passes every response on unchanged. The intercept reads a
 * peeked copy of the body, parses it as JSON and maps its integer "code" through
 * parseErrorFromJson. A read or parse failure, or an unknown code, means nothing is emitted.
 * Emission is launched on the interceptor's own background scope, so intercept returns without
 * waiting for the repository.
 */
package app.format

import auth.error.AuthError
import com.au.melvono.safetynavi.domainmodel.net.MaintenanceError
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import maintenance.NewsRepository
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CommonErrorInterceptor(private val repository: NewsRepository) : Interceptor {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineName("CommonErrorScope"))

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.isSuccessful) {
            return response
        }

        // Reads a copy of the body so the caller can still consume the original.
        val responseBody = try {
            response.peekBody(Long.MAX_VALUE).string()
        } catch (e: IOException) {
            return response
        }

        val responseBodyJson = try {
            Json.parseToJsonElement(responseBody)
        } catch (e: SerializationException) {
            return response
        }

        val error = AuthError.parseErrorFromJson(responseBodyJson)
        if (error != null) {
            scope.launch { repository.emit(error) }
        }

        return response
    }

    companion object {
        private fun AuthError.Companion.parseErrorFromJson(body: JsonElement): AuthError? {
            // A body that is not an object, has no "code", or holds a value that is not an
            // integer, such as "abc", gives null.
            val errorCode = ((body as? JsonObject)?.get("code") as? JsonPrimitive)?.intOrNull ?: return null
            return when (errorCode) {
                2003 -> AuthError.InvalidUser
                2001 -> AuthError.AccessTokenAuthError
                // A missing or undecodable "alert" object leaves maintenanceError null, so nothing
                // is emitted for this code.
                9000 -> {
                    val maintenanceAlertJson = body.jsonObject["alert"]?.toString()
                    val maintenanceError = try {
                        Json.decodeFromString(MaintenanceError.serializer(), maintenanceAlertJson ?: "")
                    } catch (e: SerializationException) {
                        null
                    }

                    maintenanceError?.let { AuthError.Maintenance(it) }
                }

                else -> null
            }
        }
    }
}
