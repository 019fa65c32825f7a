package deeplink

import android.net.Uri
import app.fragment.result.NavigationTab

/**
 * 履歴詳細.
 * @property historyId 履歴ID
 * @property functionType 履歴種別
 */
internal data class HistoryDetailAction(val historyId: String?, val functionType: FunctionType) : DeepLinkAction, TabAction, InFragmentAction {
    override val targetTab = NavigationTab.HISTORY

    override val isConsumed = false

    companion object {
        /**
         * uriの内容をHistoryDetailActionに変換する.
         *
         * @param uri 変換するuri
         * @return 変換したHistoryDetailAction
         */
        fun parse(uri: Uri): HistoryDetailAction {
            val historyId = uri.getQueryParameter("historyId")
            // A missing functionType reaches FunctionType.parse as an empty string, so that parser
            // decides the fallback; historyId simply stays null.
            val functionType = FunctionType.parse(uri.getQueryParameter("functionType") ?: "")
            return HistoryDetailAction(
                historyId = historyId,
                functionType = functionType,
            )
        }
    }
}
