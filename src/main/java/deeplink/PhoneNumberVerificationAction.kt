/*
 * Turns a phoneNumberVerification link into an action carrying its code query value, with no
 * target tab and marked consumed.
 */
package deeplink

import android.net.Uri
import app.fragment.result.NavigationTab

/**
 * SMS認証.
 * @property code 認証コード
 */
internal data class PhoneNumberVerificationAction(val code: String) : DeepLinkAction, TabAction, InFragmentAction {
    override val targetTab: NavigationTab? = null

    override val isConsumed: Boolean = true

    companion object {
        fun parse(uri: Uri): PhoneNumberVerificationAction? {
            // Without a code no action is built, so DeepLinkAction.parse returns null.
            val code = uri.getQueryParameter("code") ?: return null
            return PhoneNumberVerificationAction(code)
        }
    }
}
