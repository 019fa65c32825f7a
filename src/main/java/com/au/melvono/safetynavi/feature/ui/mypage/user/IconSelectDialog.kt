/*
 * Shows a rounded dialog whose title and empty button row come from shared lambdas, with
 * UserIconField as its body, which gets the current icon and forwards each selection to onSelect.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.icon.UserIconField
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

@Composable
fun IconSelectDialog(
    icon: UserIcon,
    onDismiss: () -> Unit = {},
    onSelect: (UserIcon) -> Unit = {},
) {
    val shape = RoundedCornerShape(28.dp)
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = IconSelectDialogSingletons.emptyButtons,
        title = IconSelectDialogSingletons.title,
        text = { UserIconField(userIcon = icon, onSelectIcon = onSelect) },
        shape = shape,
    )
}
