package com.au.melvono.safetynavi.feature.ui.onboarding.login

import app.dialog2.DialogAction
import app.dialog2.DialogAction.DismissDialog
import model.relation.Relation

/**
 * The defaults are the starting state: no role chosen and no loading dialog shown.
 */
data class LoginUiModel(
    val roleMode: Relation = Relation.NONE,
    val loadingUiModel: DialogAction = DismissDialog,
) {
    val isRoleNone: Boolean
        get() = roleMode == Relation.NONE
}
