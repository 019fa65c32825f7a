/*
 * Models the three states of the my-page user screen. Each state is parcelable and supplies a
 * loading-dialog action through loadingUiModel. Loading gives a cancel action. Success dismisses
 * the dialog and carries the user, membership flags, an in-progress flag and an optional error
 * dialog. Error gives a button dialog whose click runs the stored lambda.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user

import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.dialog2.DialogAction
import kotlinx.parcelize.Parcelize
import app.ui.compose.LoadingUiProvider

sealed interface MyPageUserUiModel : LoadingUiProvider, Parcelable {

    @Keep
    @Parcelize
    object Loading : MyPageUserUiModel {
        override val loadingUiModel: DialogAction.CancelDialog get() = DialogAction.CancelDialog
    }

    @Keep
    @Parcelize
    data class Success(
        val user: BffUser,
        val isMember: Boolean,
        val isSmartpassMember: Boolean,
        val isDuplicateMember: Boolean,
        val isLoading: Boolean = false,
        val dialogUiModel: ComposeDialogUiModel? = null,
    ) : MyPageUserUiModel {
        override val loadingUiModel: DialogAction.DismissDialog get() = DialogAction.DismissDialog
    }

    @Keep
    @Parcelize
    class Error(
        private val buttonClickAction: () -> Unit = @JvmSerializableLambda {}
    ) : MyPageUserUiModel {
        override val loadingUiModel: DialogAction.DialogEvent.ShowButtonDialog
            get() =
                DialogAction.DialogEvent.ShowButtonDialog(
                    buttonClickAction = buttonClickAction
                )
    }
}
