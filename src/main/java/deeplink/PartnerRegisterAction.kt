/*
 * Wraps the "token" query parameter of a registration deep link in an action with no target tab;
 * token is null when the parameter is absent.
 */
package deeplink

import android.net.Uri
import app.fragment.result.NavigationTab

/**
 * 登録QRコード.
 */
internal data class PartnerRegisterAction(val token: String?) : DeepLinkAction {
    override val targetTab: NavigationTab? = null

    override val isConsumed: Boolean = true

    companion object {
        fun parse(uri: Uri): PartnerRegisterAction = PartnerRegisterAction(token = uri.getQueryParameter("token"))
    }
}
