package app.datasource

import app.config.ConfigEvent
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * The app's remote settings: fetch and activate, read a value, hear of published changes.
 */
interface ConfigSource {
    suspend fun fetchRemoteConfig(): Result<Unit>

    fun getString(key: ConfigKey): String

    fun getInt(key: ConfigKey): Int

    fun observeUpdates(): Flow<ConfigEvent>
}
