/*
 * Passes config fetches and key lookups straight to ConfigSource, and offers two event streams:
 * getEventFlow forwards the source's update stream, which may emit null, while emitEvent and
 * getEventStream share a local flow that emits only ConfigEvent.Changed.
 */
package app.datasource

import app.config.ConfigEvent
import app.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import javax.inject.Inject

// 設定イベントリポジトリ
class EventRepository @Inject constructor(
    private val dataSource: ConfigSource
) : EventSource {

    /**
     * With no replay or buffer, emit suspends until every current collector has taken the event,
     * and an event emitted with no collector is dropped.
     */
    private val events = MutableSharedFlow<ConfigEvent>()

    // 設定の取得
    override suspend fun fetchState(): Result<Unit> {
        return dataSource.fetchRemoteConfig()
    }

    // 設定の取得
    override fun getValue(key: ConfigKey): String {
        return dataSource.getString(key)
    }

    // 設定の取得
    override fun getCount(key: ConfigKey): Int {
        return dataSource.getInt(key)
    }

    /**
     * 設定イベント発行
     */
    override suspend fun emitEvent() {
        events.emit(ConfigEvent.Changed)
    }

    // 設定変更監視ストリーム
    override fun getEventFlow(): Flow<ConfigEvent?> {
        return dataSource.observeUpdates()
    }

    // 設定変更監視ストリーム
    override fun getEventStream(): Flow<ConfigEvent> {
        return events.asSharedFlow()
    }
}
