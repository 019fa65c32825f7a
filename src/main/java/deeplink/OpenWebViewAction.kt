/*
 * Builds an action that opens a URL in an in-app WebView from the deep link's "url" query
 * parameter and sets no target tab.
 */
package deeplink

import android.net.Uri
import app.fragment.result.NavigationTab
import app.uicommon.ext.UriUtils

/**
 * アプリ内ブラウザ(WebView)でURLを開くディープリンクアクション.
 *
 * webview://open?url=<エンコードされたURL> 形式のディープリンクを処理します.
 *
 * 例: webview://open?url=https%3A%2F%2Fexample.com
 */
data class OpenWebViewAction(val uri: Uri?) : DeepLinkAction {
    override val targetTab: NavigationTab? = null

    /**
     * このディープリンクが消費済みかを返す.
     *
     * @return true: 消費済み.
     */
    override val isConsumed: Boolean = true

    companion object {
        /**
         * uriからOpenWebViewActionを生成する.
         *
         * @param uri ディープリンクのURI.
         * @return OpenWebViewActionのインスタンス. urlパラメータが無い場合はuriがnull.
         */
        fun parse(uri: Uri): OpenWebViewAction {
            val url = uri.getQueryParameter("url")
            return OpenWebViewAction(
                uri = if (url != null) UriUtils.parseUri(url) else null,
            )
        }
    }
}
