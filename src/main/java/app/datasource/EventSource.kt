package app.datasource

import app.config.ConfigEvent
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * The app's remote settings as the use cases read them, with the changes they hear of.
 */
interface EventSource {
    suspend fun fetchState(): Result<Unit>

    fun getValue(key: ConfigKey): String

    fun getCount(key: ConfigKey): Int

    suspend fun emitEvent()

    fun getEventFlow(): Flow<ConfigEvent?>

    fun getEventStream(): Flow<ConfigEvent>
}
