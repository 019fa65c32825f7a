/*
 * Maps each supported deep-link host and path to the factory that builds its action.
 * DeepLinkAction.parse checks the entries in declaration order and uses the first match, so an
 * entry sharing a host and path with an earlier one would never be reached.
 */
package deeplink

import android.net.Uri

/**
 * すべてのディープリンク種別. 仕様は以下の通り.
 * map://partnerFocus?partnershipId=<パートナーシップID>
 * app://open?tab=<タブ種別>
 * partner://register?token=<トークン>
 * history://detail?historyId=<イベント履歴ID>&functionType=<機能種別>
 */
internal enum class DeepLinkType(private val host: String, private val path: String?, val factory: (Uri) -> DeepLinkAction?) {
    /**
     * app://open?tab=<タブ種別>
     */
    OpenApp("app", "/open", OpenAppAction::parse),

    /**
     * map://partnerFocus?partnershipId=<パートナーシップID>
     */
    PartnerFocus("map", "/partnerFocus", PartnerFocusAction::parse),

    /**
     * phoneNumberVerification://xxxxx
     */
    PhoneNumberVerification("phoneNumberVerification", null, PhoneNumberVerificationAction::parse),

    /**
     * partner://register?token=<トークン>
     */
    PartnerRegister("partner", "/register", PartnerRegisterAction::parse),

    /**
     * history://detail?historyId=<イベント履歴ID>&functionType=<機能種別>
     */
    HistoryDetail("history", "/detail", HistoryDetailAction::parse),

    /**
     * webview://open?url=<エンコードされたURL>
     * アプリ内ブラウザでページを表示します。
     *
     * 例:
     * webview://open?url=https%3A%2F%2Fexample.com（https://example.com を開く）
     */
    OpenWebView("webview", "/open", OpenWebViewAction::parse),

    /**
     * browser://open?url=<エンコードされたURL>
     * 外部ブラウザでページを表示します。
     *
     * 例:
     * browser://open?url=https%3A%2F%2Fexample.com（https://example.com を開く）
     */
    OpenBrowser("browser", "/open", OpenBrowserAction::parse),
    ;

    /**
     * A null path is compared as an empty string, so PhoneNumberVerification matches its host only
     * when the URI path is missing or empty, and a URI with any path matches none. The host
     * comparison is exact and case-sensitive.
     */
    fun matches(
        uriHost: String?,
        uriPath: String?,
    ): Boolean = this.host == uriHost && (this.path ?: "") == (uriPath ?: "")
}
