/*
 * Defines what every parsed deep link exposes, a target tab and a consumed flag, and converts a
 * URI by taking the first DeepLinkType whose host and path match and calling its factory; null
 * means no type matched or the factory rejected the URI.
 */
package deeplink

import android.net.Uri
import app.fragment.result.NavigationTab

/**
 * ディープリンクトリガーからナビゲーションに変換するインターフェース.
 */
interface DeepLinkAction {
    /**
     * 対象のタブ.
     */
    val targetTab: NavigationTab?

    /**
     * 消費済み.
     * (画面を開いた., その他すでに処理を行ったこと. で消費済みにする.)
     */
    val isConsumed: Boolean

    companion object {
        @Suppress("CyclomaticComplexMethod")
        /**
         * URIから対応するディープリンクアクションを解析します。
         *
         * @param uri 解析対象の URI
         * @return [DeepLinkAction] 解析に失敗した場合は null
         */
        fun parse(uri: Uri): DeepLinkAction? {
            val deepLinkType =
                DeepLinkType.entries.firstOrNull { deepLinkType ->
                    deepLinkType.matches(uri.host, uri.path)
                }

            return deepLinkType?.factory(uri)
        }
    }
}
