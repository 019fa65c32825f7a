/*
 * Models the three states of the timer top screen. Each state maps to a dialog action through
 * loadingUiModel: loading gives a cancel action, an error shows a button dialog wired to a retry
 * callback, and success dismisses the dialog while carrying the list data.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top

import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.dialog2.DialogAction
import app.ui.compose.LoadingUiProvider

sealed interface TimerTopUiState : LoadingUiProvider {
    /**
     * ローディング
     */
    object LoadingState : TimerTopUiState {
        override val loadingUiModel: DialogAction.CancelDialog
            get() = DialogAction.CancelDialog
    }

    /**
     * エラー
     */
    data class ErrorState(
        private val buttonClickAction: () -> Unit,
    ) : TimerTopUiState {
        /**
         * Each read wraps the stored callback in a new ShowButtonDialog. Because the callback is a
         * constructor property, it also decides ErrorState equality.
         */
        override val loadingUiModel: DialogAction.DialogEvent.ShowButtonDialog
            get() = DialogAction.DialogEvent.ShowButtonDialog(buttonClickAction = buttonClickAction)
    }

    /**
     * 情報取得成功
     * @property informationList リスト
     * @property isEnableAddButton 追加ボタン有効フラグ
     * @property dialogUiModel ダイアログUIモデル
     */
    data class SuccessState(
        val informationList: List<Pair<BffTimerSetting, Boolean>>,
        val isEnableAddButton: Boolean,
        val dialogUiModel: ComposeDialogUiModel? = null,
    ) : TimerTopUiState {
        /**
         * The success state dismisses the loading dialog. Any dialog it shows comes separately
         * through dialogUiModel, which is null by default, meaning none.
         */
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }
}
