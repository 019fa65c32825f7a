/*
 * Models the screen states for a partner history detail, and each state maps to a dialog action:
 * Loading gives CancelDialog, Success gives DismissDialog, and Error gives ShowDialog carrying its
 * own dialog model.
 */
package app.bellezo.ui

import app.dialog2.DialogAction
import app.partnership.BffHistoriesLocations
import app.ui.compose.LoadingUiProvider
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

interface BelleZoUiState : LoadingUiProvider {

    object Loading : BelleZoUiState {
        override val loadingUiModel: DialogAction.CancelDialog
            get() = DialogAction.CancelDialog
    }

    /**
     * @param belleZoDetail パートナー履歴詳細情報
     * @param selectedPartnerLocation 選択されたパートナーロケーション
     */
    data class Success(
        val belleZoDetail: BffHistoriesLocations,
        val selectedPartnerLocation: BffLocation? = belleZoDetail.locations.firstOrNull(),
    ) : BelleZoUiState {
        /**
         * In Success, selectedPartnerLocation defaults to the first of belleZoDetail's locations,
         * or null when that list is empty.
         */
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }

    data class Error(val dialogUiModel: ComposeDialogUiModel) : BelleZoUiState {
        /**
         * A new ShowDialog is built each time this property is read.
         */
        override val loadingUiModel: DialogAction.DialogEvent.ShowDialog
            get() = DialogAction.DialogEvent.ShowDialog(dialogUiModel)
    }
}
