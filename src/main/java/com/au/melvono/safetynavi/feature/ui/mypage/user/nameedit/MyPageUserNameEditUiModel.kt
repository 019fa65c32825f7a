/*
 * Holds the name-edit screen state: the user being edited, a loading flag and an optional error
 * dialog, where null means no dialog is shown.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit

import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MyPageUserNameEditUiModel(
    val user: BffUser,
    val isLoading: Boolean = false,
    val dialogUiModel: ComposeDialogUiModel? = null,
) : Parcelable
