/*
 * Models the partner screen as one of three parcelable states, each telling the shared loading UI
 * what to do with its dialog: Loading cancels it, Success dismisses it, and Error shows a dialog
 * with a button. Success carries the partnership, an optional dialog and an isLoading flag for
 * work done while data is already shown.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner

import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.dialog2.DialogAction
import kotlinx.parcelize.Parcelize
import app.ui.compose.LoadingUiProvider

sealed interface MyPagePartnerUiModel : LoadingUiProvider, Parcelable {

    @Keep
    @Parcelize
    object Loading : MyPagePartnerUiModel {

        override val loadingUiModel: DialogAction.CancelDialog get() = DialogAction.CancelDialog
    }

    @Keep
    @Parcelize
    data class Success(
        val partnership: BffPartnership,
        val dialog: ComposeDialogUiModel? = null,
        val isLoading: Boolean = false
    ) : MyPagePartnerUiModel {

        override val loadingUiModel: DialogAction.DismissDialog get() = DialogAction.DismissDialog
    }

    @Keep
    @Parcelize
    class Error(private val buttonClickAction: () -> Unit = @JvmSerializableLambda {}) : MyPagePartnerUiModel {
        // A new ShowButtonDialog is built on every read, each wrapping the same buttonClickAction.
        override val loadingUiModel: DialogAction.DialogEvent.ShowButtonDialog get() =
            DialogAction.DialogEvent.ShowButtonDialog(buttonClickAction = buttonClickAction)
    }
}
