/*
 * Supplies a DialogAction through its single getter, getLoadingUiModel.
 */
package app.ui.compose;

import app.dialog2.DialogAction;

public interface LoadingUiProvider {
    DialogAction getLoadingUiModel();
}
