/*
 * Shows an onboarding screen where the user picks one account from a list by radio button and
 * confirms the choice. UserInfoCheckScreen holds the chosen hash in remembered state and passes it
 * down to RadioButtons, which reports taps back through onChangeState. The confirm button then
 * hands that hash to onClickSelectUser. The list appears only in the Success state, and a loading
 * overlay is drawn from uiModel.loadingUiModel. Back presses are ignored while Loading and
 * otherwise finish the activity.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.compose.composeLoading
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

@Composable
fun RadioButtons(
    userList: List<BffUser>,
    selectedValue: String,
    onChangeState: (BffUser) -> Unit,
) {
    // A row counts as selected when its hash equals selectedValue, so two users sharing a hash
    // would both show as selected.
    val isSelected = { user: BffUser ->
        selectedValue == user.hash
    }
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        userList.forEach { user ->
            Row(
                modifier = Modifier
                    .selectable(
                        selected = isSelected(user),
                        onClick = {
                            onChangeState(user)
                        },
                        role = Role.RadioButton
                    )
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null so taps go only through the row's selectable modifier and are
                // not handled twice.
                RadioButton(
                    selected = isSelected(user),
                    onClick = null
                )
                // Shows a fixed fallback label when phoneNumber is null.
                Text(
                    text = user.phoneNumber ?: "電話番号無し",
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
fun UserInfoCheckScreen(
    uiModel: UserInfoCheckUiModel,
    onClickSelectUser: (String) -> Unit,
    onFinishActivity: () -> Unit,
) {
    Surface {
        Column(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 64.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("利用するアカウントを選択してください")

            // The state survives recomposition but not configuration changes, because it uses
            // remember rather than rememberSaveable.
            var hashState by remember {
                mutableStateOf<String>("")
            }

            // Non-Success states draw no list but keep hashState, so an earlier choice is kept if
            // the list returns.
            when (uiModel) {
                is UserInfoCheckUiModel.Success -> {
                    RadioButtons(
                        userList = uiModel.users,
                        selectedValue = hashState,
                        onChangeState = {
                            hashState = it.hash
                        }
                    )
                }

                else -> {}
            }

            // The button is always enabled, so it sends an empty hash when nothing has been
            // chosen.
            Button(
                onClick = {
                    onClickSelectUser(hashState)
                },
                content = { Text("選択") },
            )

            Text("hash=${hashState.ifEmpty { "NONE" }}")
        }

        // Placed after the column so the loading overlay is drawn over the form.
        composeLoading(loadingUiModel = uiModel.loadingUiModel)

        BackHandler {
            // The lambda is rebuilt on each recomposition, so it checks the latest uiModel.
            when (uiModel) {
                is UserInfoCheckUiModel.Loading -> {
                    //処理中は戻れないようにする
                }

                else -> {
                    onFinishActivity()
                }
            }
        }
    }
}
