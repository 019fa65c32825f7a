/*
 * Turns a deep-link URI into an action that opens the app on one navigation tab, chosen by the
 * URI's "tab" query parameter, and reports itself as already consumed.
 */
package deeplink

import android.net.Uri
import app.fragment.result.NavigationTab

/**
 * アプリ起動の促し.
 *
 * @property targetTab 開きたいタブ
 */
internal data class OpenAppAction(override val targetTab: NavigationTab) : DeepLinkAction {
    override val isConsumed: Boolean
        get() = true

    companion object {
        /**
         * uriの内容をOpenAppActionに変換する.
         *
         * @param uri 変換するuri
         * @return 変換したOpenAppAction. 該当するタブが無い場合は地図タブ
         */
        fun parse(uri: Uri): OpenAppAction {
            val tab = uri.getQueryParameter("tab")
            // Each tab's string form is compared with the parameter, so tab=mypage selects
            // MY_PAGE, while tab=settings or no tab at all falls back to MAP.
            return OpenAppAction(
                targetTab = NavigationTab.values().find { tabToString(it) == tab } ?: NavigationTab.MAP,
            )
        }

        /**
         * This when must cover every NavigationTab, so a new tab will not compile until it has a
         * string here.
         */
        private fun tabToString(tab: NavigationTab): String =
            when (tab) {
                NavigationTab.MAP -> "map"
                NavigationTab.MY_PAGE -> "mypage"
                NavigationTab.HISTORY -> "history"
            }
    }
}
