package data

import app.result.Result
import logging.LoggingData

/**
 * Sends the location fixes of the logging service to the server.
 */
interface LoggingDataSource {
    suspend fun sendLoggingData(data: LoggingData): Result<Unit>
}
