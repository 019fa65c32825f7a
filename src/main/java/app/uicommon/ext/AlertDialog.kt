/*
 * Builds and shows MaterialDialog alerts from an activity. showAlertDialogFromModel unpacks a
 * DialogUiModel into showAlertDialog2, which passes the activity as both context and lifecycle
 * owner to createAndShowDialog. That function sets the title, message and buttons, then chooses
 * one of two modes: a dialog the caller must dismiss, or one tied to the owner's lifecycle that
 * can run a show callback.
 */
package app.uicommon.ext

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.dialog2.DialogUiModel
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import res.ResourceIds
import com.au.melvono.safetynavi.common.source.StringSource

/**
 * Shows a dialog with [messageText] and the given buttons. The positive button is always
 * added; the negative and neutral buttons only when their text resource is given.
 */
fun AppCompatActivity.showAlertDialog2(
    messageText: StringSource,
    titleText: StringSource? = null,
    positiveButtonRes: Int? = ResourceIds.ok,
    positiveButtonAction: (MaterialDialog) -> Unit = {},
    negativeButtonRes: Int? = null,
    negativeButtonAction: (MaterialDialog) -> Unit = {},
    neutralButtonRes: Int? = null,
    neutralButtonAction: (MaterialDialog) -> Unit = {},
    cancelAction: (MaterialDialog) -> Unit = {},
    dismissManually: Boolean = false,
    showAction: ((MaterialDialog) -> Unit)? = null
) {
    createAndShowDialog(
        context = this,
        owner = this,
        messageText = messageText,
        titleText = titleText,
        positiveButtonRes = positiveButtonRes,
        positiveButtonAction = positiveButtonAction,
        negativeButtonRes = negativeButtonRes,
        negativeButtonAction = negativeButtonAction,
        neutralButtonRes = neutralButtonRes,
        neutralButtonAction = neutralButtonAction,
        cancelAction = cancelAction,
        dismissManually = dismissManually,
        showAction = showAction
    )
}

/**
 * showAction is not passed, so a dialog built from a model never gets a show callback.
 */
fun AppCompatActivity.showAlertDialogFromModel(uiModel: DialogUiModel) {
    showAlertDialog2(
        messageText = uiModel.messageText,
        titleText = uiModel.titleText,
        positiveButtonRes = uiModel.positiveButtonRes,
        positiveButtonAction = uiModel.positiveButtonAction,
        negativeButtonRes = uiModel.negativeButtonRes,
        negativeButtonAction = uiModel.negativeButtonAction,
        neutralButtonRes = uiModel.neutralButtonRes,
        neutralButtonAction = uiModel.neutralButtonAction,
        cancelAction = uiModel.cancelAction,
        dismissManually = uiModel.dismissManually
    )
}

/**
 * Registers action as the dialog's show listener. The lifecycle state is read when the dialog
 * appears, not when the listener is registered, and action runs only if the owner is CREATED or
 * STARTED at that moment; in any other state it is skipped.
 */
private fun invokeIfStarted(
    dialog: MaterialDialog,
    owner: LifecycleOwner,
    action: (MaterialDialog) -> Unit
) {
    val lifecycle = owner.lifecycle
    dialog.onShow {
        if (lifecycle.currentState === Lifecycle.State.STARTED
            || lifecycle.currentState === Lifecycle.State.CREATED
        ) {
            action.invoke(dialog)
        }
    }
}
private fun createAndShowDialog(
    context: Context,
    owner: LifecycleOwner,
    messageText: StringSource,
    titleText: StringSource?,
    positiveButtonRes: Int?,
    positiveButtonAction: (MaterialDialog) -> Unit,
    negativeButtonRes: Int?,
    negativeButtonAction: (MaterialDialog) -> Unit,
    neutralButtonRes: Int?,
    neutralButtonAction: (MaterialDialog) -> Unit,
    cancelAction: (MaterialDialog) -> Unit,
    dismissManually: Boolean,
    showAction: ((MaterialDialog) -> Unit)?
) {
    val dialog = MaterialDialog(context)
    titleText?.let { titleText ->
        dialog.title(text = titleText.getString(context))
    }

    dialog.message(text = messageText.getString(context))
    // The positive button is always registered, and positiveButtonRes is passed through even when
    // it is null.
    dialog.positiveButton(positiveButtonRes) { positiveButtonAction(dialog) }
    if (negativeButtonRes != null) {
        dialog.negativeButton(negativeButtonRes) { negativeButtonAction(dialog) }
    }

    if (neutralButtonRes != null) {
        dialog.neutralButton(neutralButtonRes) { neutralButtonAction(dialog) }
    }
    // In manual mode, outside taps, cancelling and auto-dismiss on button press are all turned
    // off, so the dialog stays open until code dismisses it; showAction is ignored here.
    if (dismissManually) {
        dialog.cancelOnTouchOutside(false)
        dialog.cancelable(false)
        dialog.noAutoDismiss()
    } else {
        // Ties the dialog to the owner's lifecycle, which happens only when manual dismissal is
        // off.
        dialog.lifecycleOwner(owner)
        showAction?.let { showAction ->
            // The showAction should only execute in case of STARTED or CREATED.
            invokeIfStarted(dialog, owner, showAction)
        }
    }
    // The cancel listener is set in both modes and before show(), so any cancel after the dialog
    // appears reaches cancelAction.
    dialog.onCancel { cancelAction(dialog) }
    dialog.show()
}
