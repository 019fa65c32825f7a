/*
 * Wraps Retrofit suspend calls into Result values, turning unsuccessful responses into exceptions
 * built from the JSON error body. safeApiCall and safeApiCallList run the request block and return
 * Success with the body, or with its items list; any other outcome goes through toException on the
 * error body. toException first tries parseCommandError and, if that gives null, builds a
 * ServerException from the top-level "message" and "code". Coroutine cancellation is rethrown so
 * it keeps propagating, thrown IllegalArgumentExceptions are logged and wrapped, and other
 * exceptions are wrapped without logging.
 */
package app.datasource.api

import app.convert.toError
import app.convert.toFunctionType
import app.json.asString
import app.log.Logger2
import app.net.error.ServiceException
import app.result.Result
import com.au.melvono.safetynavi.infra.model.response.common.Items
import com.au.melvono.safetynavi.infra.model.response.components.error.ErrorResponse
import com.au.melvono.safetynavi.infra.model.response.components.history.FunctionTypeResponse
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Returns null when there is no "error" object, when that object has no message, or when it fails
 * to decode as ErrorResponse, so toException falls back to a server error.
 */
private fun parseCommandError(errorJson: JsonElement): ServiceException.CommandException? {
    val obj = errorJson.jsonObject["error"]?.jsonObject ?: return null

    // A command error is only recognized when the error object carries a message
    obj["message"]?.asString() ?: return null

    val cmdErrorResponse = try {
        Json.decodeFromString<ErrorResponse>(errorJson.jsonObject["error"]?.toString() ?: "")
    } catch (e: SerializationException) {
        null
    } ?: return null

    val conflictCommandId = errorJson.jsonObject["conflictCommandId"].asString()

    // A failed function type decode is swallowed, so the command error is still returned, just
    // without a function type.
    val functionTypeResponse = try {
        Json.decodeFromString<FunctionTypeResponse>(errorJson.jsonObject["functionType"].toString())
    } catch (e: SerializationException) {
        null
    }

    return ServiceException.CommandException(
        cmdErrorResponse.toError(),
        conflictCommandId,
        functionTypeResponse?.toFunctionType(),
    )
}

fun ResponseBody?.toException(): Exception {
    // A null body gives an IllegalArgumentException that is returned, not thrown; malformed JSON
    // or a non-object root throws instead, and the safeApiCall wrappers' catch blocks turn that
    // into a Failure.
    val errorJson = Json.parseToJsonElement(this?.string() ?: return IllegalArgumentException("response error body is empty"))
    parseCommandError(errorJson)?.let { return it }

    // With no top-level message the result is an IllegalArgumentException rather than a
    // ServerException; the code may be absent.
    val errorMessage = errorJson.jsonObject["message"].asString() ?: return IllegalArgumentException("contents error message is empty")
    val errorCode = errorJson.jsonObject["code"].asString()

    return ServiceException.ServerException(
        errorMessage,
        errorCode,
    )
}

/**
 * A successful response whose body or items list is null does not count as Success; it ends as a
 * Failure built from the error body.
 */
suspend fun <T> safeApiCallList(block: suspend () -> Response<Items<T>>): Result<List<T>> {
    return try {
        val response = block()
        val list = response.body()?.items
        if (response.isSuccessful) {
            if (list != null) {
                Result.Success(list)
            } else {
                val unit: Any = Unit
                @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
                if (unit is Items<*>) {
                    Result.Success(unit as List<T>)
                } else {
                    Result.Failure(response.errorBody().toException())
                }
            }
        } else {
            Result.Failure(response.errorBody().toException())
        }
    } catch (cex: CancellationException) {
        // Rethrown so cancelling the caller's coroutine is not swallowed into a Failure.
        throw cex
    } catch (iex: IllegalArgumentException) {
        // Only thrown IllegalArgumentExceptions get logged; exceptions returned by toException
        // reach Failure without logging.
        Logger2.error(iex)
        Result.Failure(iex)
    } catch (ex: Exception) {
        Result.Failure(ex)
    }
}

/**
 * Like [safeApiCallList] for a single body: a successful response with a body is a Success; any
 * other response becomes a Failure from its error body.
 */
suspend fun <T> safeApiCall(block: suspend () -> Response<T>): Result<T> {
    return try {
        val response = block()
        val body = response.body()
        // Both conditions are required, so a 2xx response with an empty body becomes a Failure.
        if (response.isSuccessful && body != null) {
            Result.Success(body)
        } else {
            Result.Failure(response.errorBody().toException())
        }
    } catch (cex: CancellationException) {
        throw cex
    } catch (iex: IllegalArgumentException) {
        Logger2.error(iex)
        Result.Failure(iex)
    } catch (ex: Exception) {
        Result.Failure(ex)
    }
}
