/*
 * Builds all partner history markers once, during construction, and keeps them in the base class's
 * shared list. Per-location markers come first, then one marker for the partner itself.
 * PartnerMarker.create can return null, and that marker is then skipped. Later, updatePartnerLog
 * only flips the selection state of markers that already exist.
 */
package app.maplog

import android.content.Context
import app.map.points.HistoryKind
import app.map.points.MarkerData
import app.map4.PartnerMarker
import app.map4.PartnerPointMarker
import app.map4.ResourceMarker
import app.partner.LocationInfo
import app.partner.map.MapPartnerLogActionType

class BelleZoMapLogSource(
    private val context: Context,
    val belleZoUserLogData: MapPartnerLogActionType.HistoryUserLogData,
) : MapLogSource() {

    /**
     * Point markers are added before the partner marker, so the partner marker ends up last in
     * logs.
     */
    init {
        addPointLogs()
        addHistoryLog()
    }

    // パートナーログマーカー作成
    private fun addPartnerLog(mapPartnerLog: LocationInfo, historyKind: HistoryKind) {
        val markerData = MarkerData.PartnerLogHistoryData(
            belleZoUserLogData.mapPartner,
            mapPartnerLog,
            historyKind,
        )
        val partnerMarker = PartnerMarker.create(context, markerData)
            ?: return
        getMutableLogs().add(partnerMarker)
    }

    // 地点履歴作成
    private fun addPointLogs() {
        val logs = belleZoUserLogData.mapPartner.locations
        // With zero or one location no point markers are made, and only the partner marker is
        // added.
        if (logs.size <= 1) return
        val first = logs.first()
        val last = logs.last()
        // The when branches compare by equality and check first before last: for locations A, B, C
        // the kinds are START, POINT, NONE, and any location equal to the first is also tagged
        // START.
        logs.forEach { log ->
            when (log) {
                first -> addPartnerLog(log, HistoryKind.START)
                last -> addPartnerLog(log, HistoryKind.NONE)
                else -> addPartnerLog(log, HistoryKind.POINT)
            }
        }
    }

    // パートナー履歴マーカー
    private fun addHistoryLog() {
        val markerData = MarkerData.PointPartnerData(belleZoUserLogData.mapPartner)
        val partnerMarker = PartnerMarker.create(context, markerData)
            ?: return
        getMutableLogs().add(partnerMarker)
    }

    // パートナー履歴マーカー更新
    fun updatePartnerLog(mapPartnerLog: LocationInfo) {
        // Each ResourceMarker or PartnerPointMarker whose location equals the argument is selected
        // and all others are deselected; a PartnerPointMarker with null data is always deselected,
        // and other marker types are left as they are.
        getMutableLogs()
            .forEach {
                (it as? ResourceMarker)?.let { marker -> marker.setSelected(marker.getData().mapPartnerLog == mapPartnerLog) }
                (it as? PartnerPointMarker)?.let { marker -> marker.setSelected(marker.getData()?.mapPartnerLog == mapPartnerLog) }
            }
    }
}
