/*
 * Models the terms screen as three states, each giving its own dialog action: Initial cancels any
 * dialog, Loading shows a button dialog whose click runs the given callback, and Success dismisses
 * the dialog and holds the agreement flag and tutorial image list.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.terms

import app.dialog2.DialogAction.CancelDialog
import app.dialog2.DialogAction.DialogEvent.ShowButtonDialog
import app.dialog2.DialogAction.DismissDialog
import resources.TutorialImages
import app.ui.compose.LoadingUiProvider

sealed interface TermsUiState : LoadingUiProvider {

    object Initial : TermsUiState {
        override val loadingUiModel get() = CancelDialog
    }

    class Loading(
        private val buttonClickAction: () -> Unit,
    ) : TermsUiState {
        override val loadingUiModel
            get() = ShowButtonDialog(buttonClickAction = buttonClickAction)
    }

    /**
     * copy() runs the constructor again, so agreedAtCreation follows the isAgreed passed to copy.
     */
    data class Success(
        val isAgreed: Boolean = false,
        val tutorialImageListRes: List<Int> = listOf(
            TutorialImages.tutorialStep1,
            TutorialImages.tutorialStep2,
            TutorialImages.tutorialStep3,
            TutorialImages.tutorialStep4,
        )
    ) : TermsUiState {
        // 生成時点の isAgreed の値を保持する
        val agreedAtCreation: Boolean = isAgreed

        override val loadingUiModel get() = DismissDialog
    }
}
