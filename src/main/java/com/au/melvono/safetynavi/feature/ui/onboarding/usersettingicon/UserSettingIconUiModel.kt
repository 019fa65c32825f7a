/*
 * Holds the icon screen's state: the chosen icon, which is null until one is picked, and the
 * loading or dialog action.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon

import app.dialog2.DialogAction
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

data class UserSettingIconUiModel(
    val selectedUserIcon: UserIcon? = null,
    val loadingUiModel: DialogAction = DialogAction.DismissDialog,
)
