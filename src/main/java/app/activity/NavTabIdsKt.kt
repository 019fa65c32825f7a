/*
 * Maps each navigation tab to its menu item id and back; the reverse lookup checks every tab and
 * throws IllegalArgumentException for an id no tab uses.
 */
package app.activity

import androidx.annotation.IdRes
import app.fragment.result.NavigationTab
import com.au.melvono.safetynavi.familyshare.R

@IdRes
fun NavigationTab.toTabId(): Int = when(this) {
    NavigationTab.MAP -> R.id.tab_map
    NavigationTab.MY_PAGE -> R.id.tab_my_page
    NavigationTab.HISTORY -> R.id.tab_history
}

fun Int.toNavigationTab(): NavigationTab {
    return NavigationTab.values().find {
        it.toTabId() == this
    } ?: throw IllegalArgumentException("The navigation id is not defined.")
}
