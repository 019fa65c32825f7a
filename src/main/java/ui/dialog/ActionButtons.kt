/*
 * Looks up a material dialog's action button by WhichButton index, throwing IllegalStateException
 * when the dialog has no buttons layout.
 */
package ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as Dialog2
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.internal.button.DialogActionButton

fun Dialog2.getActionButton(which: WhichButton): DialogActionButton {
  return view.buttonsLayout?.actionButtons?.get(which.index)
    ?: error("The dialog does not have an attached buttons layout.")
}
