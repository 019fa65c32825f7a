/*
 * Puts a dialog's message on a TextView, preferring the given text and falling back to formatting
 * the resource id. Line spacing defaults to the dialog body style, or 1.1f, unless setLineSpacing
 * was called before setMessage.
 */
package app.dialog

import android.text.Html
import android.widget.TextView

import app.text.MessageFormatter
import app.ui.dialog.Dialog2
import app.ui.dialog.DialogStyle

internal class MessageTextController(
    private val dialog: Dialog2,
    private val messageView: TextView
) {
    private var useHtml = false
    private var lineSpacingSet = false

    fun setLineSpacing(spacing: Float): MessageTextController {
        lineSpacingSet = true
        messageView.setLineSpacing(0f, spacing)
        return this
    }

    fun setMessage(res: Int?, text: CharSequence?) {
        if (!lineSpacingSet) {
            setLineSpacing(MessageFormatter.resolveFloat(dialog.style(), DialogStyle.BODY, 1.1f))
        }
        val displayText = toDisplayText(text, useHtml)
        messageView.text = displayText
            ?: MessageFormatter.format(dialog, res, useHtml = useHtml)
    }

    private fun toDisplayText(text: CharSequence?, useHtml: Boolean): CharSequence? {
        return text?.let {
            if (useHtml) Html.fromHtml(text.toString()) else text
        }
    }
}
