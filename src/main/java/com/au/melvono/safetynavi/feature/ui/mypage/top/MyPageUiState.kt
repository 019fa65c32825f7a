/*
 * Models the my page top screen as one of three states, each telling the loading UI what to show.
 * Loading asks for a cancel dialog, LoadingWithAction for a button dialog wired to the given
 * click, and Success for the dialog to be dismissed. Success carries the loaded user, partners,
 * menu and flags, and splits the partners by request status when it is built.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top

import app.bff.RegisterStatus
import app.dialog2.DialogAction
import app.ui.compose.LoadingUiProvider
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

sealed interface MyPageUiState : LoadingUiProvider {
    data object Loading : MyPageUiState {
        override val loadingUiModel: DialogAction.CancelDialog
            get() = DialogAction.CancelDialog
    }

    /**
     * Not a data class, so two instances compare by identity even when they wrap the same action.
     */
    class LoadingWithAction(
        private val buttonClickAction: () -> Unit
    ) : MyPageUiState {
        /**
         * A new ShowButtonDialog is created on each read, always carrying the same
         * buttonClickAction.
         */
        override val loadingUiModel: DialogAction.DialogEvent.ShowButtonDialog
            get() = DialogAction.DialogEvent.ShowButtonDialog(buttonClickAction = buttonClickAction)
    }

    data class Success(
        val user: BffUser,
        val allPartners: List<BffPartnership>,
        val menuList: List<TopMenuType>,
        val enablePrivacyMode: Boolean,
        val informationSettingEnabled: Boolean,
        val canChangePrivacyMode: Boolean,
        val isChangingPrivacyMode: Boolean = false,
        val isMember: Boolean,
        val isSmartpassMember: Boolean,
        val isDuplicateMember: Boolean,
        val isLoading: Boolean = false,
        val dialogUiModel: ComposeDialogUiModel? = null,
        val versionName: String,
    ) : MyPageUiState {
        /**
         * Both values are computed once, in the constructor, from allPartners. A copy() call
         * recomputes them. For example, with one REQUESTED partner and one other, this list holds
         * one partner and hasRequestedPartners is true.
         */
        val nonRequestedPartners: List<BffPartnership> =
            allPartners.filter { it.registerStatus != RegisterStatus.REQUESTED }
        val hasRequestedPartners: Boolean =
            allPartners.any { it.registerStatus == RegisterStatus.REQUESTED }

        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }
}
