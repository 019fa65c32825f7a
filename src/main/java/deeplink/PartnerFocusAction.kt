package deeplink

import android.net.Uri
import app.fragment.result.NavigationTab

/**
 * パートナーのフォーカス.
 * @property partnerShipId パートナーシップID.
 */
internal data class PartnerFocusAction(val partnerShipId: String?) : DeepLinkAction {
    override val targetTab = NavigationTab.MAP

    override val isConsumed: Boolean = true

    companion object {
        /**
         * uriの内容をPartnerFocusActionに変換する.
         *
         * @param uri 解析対象の URI
         * @return パートナーシップID を含む [PartnerFocusAction]
         */
        fun parse(uri: Uri): PartnerFocusAction =
            PartnerFocusAction(
                partnerShipId = uri.getQueryParameter("partnershipId"),
            )
    }
}
