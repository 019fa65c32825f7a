/*
 * Describes the content and callbacks of a MaterialDialog: message, optional title, and positive,
 * negative and neutral buttons.
 */
package app.dialog2

import com.au.melvono.safetynavi.common.source.StringSource
import com.afollestad.materialdialogs.MaterialDialog as Dialog2
import res.ResourceIds

/**
 * By default the positive action dismisses the dialog it receives, and every other callback does
 * nothing.
 */
public data class DialogUiModel(
    public val messageText: StringSource,
    public val positiveButtonRes: Int = ResourceIds.positiveButton,
    public val positiveButtonAction: (Dialog2) -> Unit = { it.dismiss() },
    public val negativeButtonRes: Int? = null,
    public val negativeButtonAction: (Dialog2) -> Unit = { },
    public val neutralButtonRes: Int? = null,
    public val titleText: StringSource? = null,
    public val cancelAction: (Dialog2) -> Unit = { },
    public val neutralButtonAction: (Dialog2) -> Unit = { },
    public val dismissManually: Boolean = false,
)
