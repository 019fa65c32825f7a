/*
 * Login screen state: the role, which defaults to NONE, and a dialog action, which defaults to
 * dismissed.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.login

import app.dialog2.DialogAction
import app.dialog2.DialogAction.DismissDialog
import model.relation.Relation

data class LoginUiModel(
    val role: Relation = Relation.NONE,
    val dialog: DialogAction = DismissDialog,
) {
    val isRoleNone: Boolean
        get() = role == Relation.NONE
}
