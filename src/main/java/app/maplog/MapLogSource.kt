/*
 * Base for sets of map history markers: create returns a BelleZoMapLogSource for
 * HistoryUserLogData and null for any other action type, and subclasses fill the list through
 * getMutableLogs.
 */
package app.maplog

import android.content.Context
import app.map4.PartnerMarker
import app.partner.map.MapPartnerLogActionType

abstract class MapLogSource() {

    companion object {
        fun create(context: Context, mapLogData: MapPartnerLogActionType): MapLogSource? {
            return when (mapLogData) {
                is MapPartnerLogActionType.HistoryUserLogData -> {
                    BelleZoMapLogSource(context, mapLogData)
                }
                else -> null
            }
        }
    }

    // 履歴マーカーリスト
    private val _logs: MutableList<PartnerMarker> = mutableListOf()
    /**
     * Each read makes a copy, so callers cannot change the list.
     */
    val logs: List<PartnerMarker> get() = _logs.toList()
    protected fun getMutableLogs() = _logs
}
