/*
 * Switches a view between VISIBLE and GONE, so a hidden view takes no layout space.
 */
package app.ui.viewext

import android.view.View

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}
