package ui.dialog

import app.dialog.Dialog2
import app.dialog.WhichButton
import com.afollestad.materialdialogs.internal.button.DialogActionButton

/**
 * Throws IllegalStateException when the dialog has no buttons layout attached.
 */
fun Dialog2.getActionButton(which: WhichButton): DialogActionButton {
  return layout().buttonsLayout?.actionButtons?.get(which.index())
    ?: error("The dialog does not have an attached buttons layout.")
}
