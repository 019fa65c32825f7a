/*
 * Models the battery screen's three UI states. Each state also tells the shared loading UI which
 * dialog action to take: dismiss when data arrives, cancel while loading, and show a button dialog
 * on error.
 */
package com.au.melvono.safetynavi.feature.ui.information.battery

import app.dialog2.DialogAction
import app.ui.compose.LoadingUiProvider
import app.bff.BffBatterySetting
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

/**
 * InformationBatteryScreenに渡すUI情報
 */
sealed interface InformationBatteryUiModel : LoadingUiProvider {
    /**
     * SUCCESS時
     */
    data class Success(
        /**
         * バッテリー情報のリスト
         */
        val informationList: List<Pair<BffBatterySetting, Boolean>>,

        /**
         * ダイアログの情報
         */
        val dialogUiModel: ComposeDialogUiModel? = null,
    ) : InformationBatteryUiModel {
        /**
         * The same DismissDialog object is returned on every read.
         */
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }

    /**
     * LOADING時
     */
    object Loading : InformationBatteryUiModel {
        /**
         * Loading is a single object, so every loading state is the same instance.
         */
        override val loadingUiModel: DialogAction.CancelDialog
            get() = DialogAction.CancelDialog
    }

    /**
     * ERROR時
     */
    data class Error(
        /**
         * ボタン押下時の処理
         */
        private val buttonClickAction: () -> Unit
    ) : InformationBatteryUiModel {
        /**
         * A new ShowButtonDialog is built on each read, carrying the private action. Two Error
         * values are equal only when their actions are equal.
         */
        override val loadingUiModel: DialogAction.DialogEvent.ShowButtonDialog
            get() = DialogAction.DialogEvent.ShowButtonDialog(buttonClickAction = buttonClickAction)
    }
}
