/*
 * Passes logging data to the injected remote data source and returns that source's Result
 * unchanged.
 */
package data

import logging.LoggingData
import app.result.Result
import javax.inject.Inject

class RemoteRepository @Inject constructor(private val remoteDataSource: LoggingDataSource): Repository {
    override suspend fun sendLoggingData(loggingData: LoggingData): Result<Unit> {
        return remoteDataSource.sendLoggingData(loggingData)
    }
}
