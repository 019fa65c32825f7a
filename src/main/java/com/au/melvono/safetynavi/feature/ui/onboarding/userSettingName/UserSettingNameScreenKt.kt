/*
 * Renders the onboarding step where the user types a name and passes it to the caller when Next is
 * pressed. Three saveable states, the text, a required flag and a notice flag, start from the
 * factory objects. The text field writes all three through its callbacks. The bottom button reads
 * the text and the notice flag to decide whether it is enabled, and it passes the name on
 * untrimmed.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringIds
import app.ui.compose.AppTypography
import app.ui.layout.BottomElevatedBox
import app.ui2.CommonButton
import ui.textfield.CommonTextField

@Composable
public fun UserSettingNameScreen(onClickNextButton: Function1<String, Unit>): Unit {
    // Each state is read and written through the delegate, so a change recomposes the screen.
    // rememberSaveable keeps the value across configuration changes and calls the factory only
    // when nothing was restored.
    var name by rememberSaveable(init = EmptyNameStateFactory)
    var hasError by rememberSaveable(init = FalseFlagStateFactory)
    // Holds whatever the text field last reported through onError. While it is true, Next stays
    // disabled whatever the name is.
    var hasNotice by rememberSaveable(init = SecondFalseFlagStateFactory)
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(top = 64.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = StringIds.userSettingNameTitle),
            modifier = Modifier.padding(start = 16.dp, top = 32.dp, bottom = 12.dp),
            style = AppTypography.bold24
        )
        Text(
            text = stringResource(id = StringIds.userSettingNameDescription),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = AppTypography.body
        )
        // The first edit sets hasError (the name is then required) and nothing here clears it; it
        // affects only the field, not whether Next is enabled.
        CommonTextField(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            text = name,
            placeHolderText = stringResource(id = StringIds.userSettingNameLabel),
            maxLength = 12,
            onValueChange = { hasError = true },
            onChangeText = { name = it },
            isRequired = hasError,
            onError = { hasNotice = it }
        )
        Spacer(modifier = Modifier.height(150.dp))
    }
    // The button is enabled only for a non-blank name with no notice. For example, "   " is blank,
    // so the button stays disabled, while "Ken" with hasNotice false enables it.
    BottomElevatedBox(content = {
        CommonButton(
            modifier = Modifier.padding(horizontal = 48.dp, vertical = 16.dp).fillMaxWidth(),
            text = stringResource(id = StringIds.nextButton),
            enabled = !hasNotice && !name.isBlank(),
            onClick = { onClickNextButton(name) }
        )
    })
}
