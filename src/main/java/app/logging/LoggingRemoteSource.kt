/*
 * Sends location logging data to the API: LoggingRequestMapper builds the request, the HTTP
 * response is turned into a Result, and every exception except cancellation becomes a Failure.
 */
package app.logging

import app.logging.LoggingApi
import app.datasource.api.toException
import app.log.Logger2
import app.result.Result
import data.LoggingDataSource
import logging.LoggingData
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * APIを叩くRemoteDataSource
 */
class LoggingRemoteSource @Inject constructor(
    private val api: LoggingApi
) : LoggingDataSource {

    override suspend fun sendLoggingData(data: LoggingData): Result<Unit> {
        val request = LoggingRequestMapper.toLoggingRequest(data)
        return try {
            api.send(request).let { res ->
                val body = res.body()
                if (res.isSuccessful) {
                    if (body != null) return Result.Success(body)
                    return Result.Success(Unit)
                }
                // Non-success responses turn their error body into an exception with toException.
                return Result.Failure(res.errorBody().toException())
            }
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation propagates instead of being
            // reported as a Failure.
            throw ex
        } catch (ex: IllegalArgumentException) {
            // Only IllegalArgumentException is logged; other exceptions become a Failure without a
            // log entry.
            Logger2.log(ex)
            Result.Failure(ex)

        } catch (ex: Exception) {
            Result.Failure(ex)
        }
    }
}
