/*
 * Describes one location-history entry for a partner, identified by its history id. Every field
 * except the id and the partner is nullable, so callers must handle any of them being absent.
 */
package app.bff

import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import java.time.LocalDateTime

data class BffLocationHistorySummary ( //履歴サマリ
    val historyId: String,
    val partner: BffPartner,
    val functionType: FunctionType?,
    val command: BffCommand?,
    val searchTime: BffSearchTime?,//検索時間
    val settingName: String?, //設定名
    val searchArea: BffSearchArea?, //検索エリア
    val datetime: LocalDateTime?)
