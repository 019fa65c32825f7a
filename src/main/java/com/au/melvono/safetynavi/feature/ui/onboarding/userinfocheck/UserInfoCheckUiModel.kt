/*
 * Models the states of the user-info check screen, each mapped to a dialog action through
 * loadingUiModel. Loading cancels the dialog, Error shows a dismissable dialog whose button runs
 * the given action, and Success carries the list of users and dismisses the dialog. Every state is
 * Parcelable.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck

import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import app.dialog2.DialogAction
import kotlinx.parcelize.Parcelize
import app.ui.compose.LoadingUiProvider

sealed interface UserInfoCheckUiModel : LoadingUiProvider, Parcelable {

    @Keep
    @Parcelize
    object Loading : UserInfoCheckUiModel {
        override val loadingUiModel: DialogAction.CancelDialog get() = DialogAction.CancelDialog
    }

    @Keep
    @Parcelize
    class Error(private val buttonClickAction: () -> Unit = @JvmSerializableLambda {}): UserInfoCheckUiModel {

        override val loadingUiModel: DialogAction.DialogEvent.ShowButtonDialog
            get() = DialogAction.DialogEvent.ShowButtonDialog(isDismissable = true, buttonClickAction = buttonClickAction)
    }

    @Keep
    @Parcelize
    data class Success(val users: List<BffUser>) : UserInfoCheckUiModel {
        override val loadingUiModel: DialogAction.DismissDialog get() = DialogAction.DismissDialog
    }

}
