package data

import app.result.Result
import logging.LoggingData

/**
 * The logging service's repository: sends one location fix.
 */
interface Repository {
    suspend fun sendLoggingData(loggingData: LoggingData): Result<Unit>
}
