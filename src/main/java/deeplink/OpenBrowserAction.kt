package deeplink

import android.net.Uri
import app.fragment.result.NavigationTab

/**
 * 外部ブラウザでURLを開くディープリンクアクション.
 *
 * browser://open?url=<エンコードされたURL> 形式のディープリンクを処理します.
 *
 * 例: browser://open?url=https%3A%2F%2Fexample.com
 */
data class OpenBrowserAction(val uri: Uri) : DeepLinkAction {
    override val targetTab: NavigationTab? = null
    /**
     * このディープリンクが消費済みかを返す.
     *
     * @return true: 消費済み.
     */
    override val isConsumed: Boolean = true

    companion object {
        /**
         * uriからOpenBrowserActionを生成する.
         *
         * @param uri ディープリンクのURI.
         * @return OpenBrowserActionのインスタンス. urlパラメータが無い場合はnull.
         */
        fun parse(uri: Uri): OpenBrowserAction? {
            val url = uri.getQueryParameter("url") ?: return null
            return OpenBrowserAction(Uri.parse(url))
        }
    }
}
