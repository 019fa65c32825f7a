/*
 * Splits a partner's location logs into three overlays by accuracy so each level is drawn in its
 * own color; route adds one log, and getLayers returns the same three layer instances for the map
 * to show.
 */
package partner.overlay

import android.content.Context
import app.partner.LocationInfo
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy

/**
 * 相手の位置情報ログの精度ごとにオーバーレイ表示をコントロールするルーター.
 */
class PartnerLogRouter(context: Context) {
    private val highLayer = PartnerLogOverlay(context, R.color.partner_log_high)
    private val middleLayer = PartnerLogOverlay(context, R.color.partner_log_middle)
    private val lowLayer = PartnerLogOverlay(context, R.color.partner_log_low)

    /**
     * 制御を行う.
     *
     * 相手の位置情報ログの精度ごとに、オーバーレイ表示のルーター処理分岐を行う.
     *
     * @param [partnerLog] 相手の位置情報ログ
     */
    fun route(partnerLog: LocationInfo) {
        // Any accuracy other than HIGH, MIDDLE or LOW is dropped and drawn on no layer.
        when (partnerLog.accuracy) {
            Accuracy.HIGH -> highLayer.addLog(partnerLog)
            Accuracy.MIDDLE -> middleLayer.addLog(partnerLog)
            Accuracy.LOW -> lowLayer.addLog(partnerLog)
            else -> {}
        }
    }

    /** 精度ごとのオーバーレイ一覧を返す. */
    fun getLayers(): List<PartnerLogOverlay> = listOf(highLayer, middleLayer, lowLayer)
}
