package app.uicommon.ext

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.dialog2.DialogUiModel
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
    positiveButtonAction: (a5.c_2) -> Unit = {},
    negativeButtonRes: Int? = null,
    negativeButtonAction: (a5.c_2) -> Unit = {},
    neutralButtonRes: Int? = null,
    neutralButtonAction: (a5.c_2) -> Unit = {},
    cancelAction: (a5.c_2) -> Unit = {},
    dismissManually: Boolean = false,
    showAction: ((a5.c_2) -> Unit)? = null
) {
    // The activity serves both as the context and as the lifecycle owner.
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

fun AppCompatActivity.showAlertDialogFromModel(uiModel: DialogUiModel) {
    // The model carries no showAction, so dialogs built this way never run one.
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

private fun invokeIfStarted(
    dialog: a5.c_2,
    owner: LifecycleOwner,
    action: (a5.c_2) -> Unit
) {
    val lifecycle = owner.lifecycle
    // Lifecycle state is read when the callback fires, not when it is registered.
    c5.a_2.c(dialog) {
        // Only STARTED or CREATED run the action; every other state, including RESUMED, skips it.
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
    positiveButtonAction: (a5.c_2) -> Unit,
    negativeButtonRes: Int?,
    negativeButtonAction: (a5.c_2) -> Unit,
    neutralButtonRes: Int?,
    neutralButtonAction: (a5.c_2) -> Unit,
    cancelAction: (a5.c_2) -> Unit,
    dismissManually: Boolean,
    showAction: ((a5.c_2) -> Unit)?
) {
    val dialog = a5.c_2(context)
    // The title is set only when given; otherwise the dialog keeps no title.
    titleText?.let { titleText ->
        dialog.v(text = titleText.getString(context))
    }

    dialog.k(text = messageText.getString(context))
    // The positive button is set even when positiveButtonRes is null.
    dialog.s(positiveButtonRes) { positiveButtonAction(dialog) }
    if (negativeButtonRes != null) {
        dialog.m(negativeButtonRes) { negativeButtonAction(dialog) }
    }

    if (neutralButtonRes != null) {
        dialog.o(neutralButtonRes) { neutralButtonAction(dialog) }
    }
    // With dismissManually, the owner is never passed to the dialog and showAction is ignored.
    if (dismissManually) {
        dialog.a(false)
        dialog.b(false)
        dialog.p()
    } else {
        g5.a_2.a(dialog, owner)
        showAction?.let { showAction ->
            // The showAction should only execute in case of STARTED or CREATED.
            invokeIfStarted(dialog, owner, showAction)
        }
    }
    // The cancel callback is registered on both paths, before the dialog is shown.
    c5.a_2.b(dialog) { cancelAction(dialog) }
    dialog.show()
}
