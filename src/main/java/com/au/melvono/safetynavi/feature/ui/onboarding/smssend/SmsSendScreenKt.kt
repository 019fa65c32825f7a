/*
 * Renders a stateless onboarding screen that asks the user to send an SMS. It shows a top bar with
 * a back icon, a title, a description and a tinted note box that holds the send button. All state
 * arrives in SmsSendUiModel, and all user actions leave through the two callbacks. The caller
 * therefore owns the send logic, the loading flag and the dialog contents, and it recomposes the
 * screen with a new model to change them.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.smssend

import app.dialog2.DialogAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dialog.commonAlertDialog
import app.ui.compose.composeLoading
import resources.R
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel

/**
 * Both callbacks default to no-ops, so a caller that omits one gets a back icon or send button
 * that does nothing when tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SmsSendScreen(
    uiModel: SmsSendUiModel,
    onSendClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    Scaffold(topBar = {
        CommonTopAppBar(
            uiModel = CommonTopAppBarUiModel(
                title = "",
                navigationIcon = painterResource(id = R.drawable.ic_navigation_back)
            ),
            onNavigationClick = onBackClick
        )
    }) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(vertical = 16.dp, horizontal = 0.dp),
                text = stringResource(id = R.string.sms_send_title),
                style = TextStyle(
                    color = Color.Black,
                    fontWeight = FontWeight.Black,
                    fontSize = 24.sp
                )
            )
            Text(
                text = stringResource(id = R.string.sms_send_description),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 16.sp
                )
            )
            // The padding before background acts as an outer margin and the padding after it as
            // inner spacing, so the tinted area sits 24dp below the description and its text is
            // inset 16dp horizontally and 24dp vertically.
            Box(
                modifier = Modifier
                    .padding(vertical = 24.dp, horizontal = 0.dp)
                    .background(colorResource(id = R.color.sms_send_box_background))
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.sms_send_note),
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 14.sp
                        )
                    )
                    Button(onClick = onSendClick, content = ComposableSingletons.lambda1)
                }
            }
        }
        // This is drawn after the Column in the same content lambda, so the loading indicator is
        // placed over the form while loading is true and disappears once a model with loading
        // false arrives.
        if (uiModel.loading) {
            composeLoading(loadingUiModel = DialogAction.CancelDialog)
        }
        // A null dialog model shows no dialog; the loading and dialog checks are independent, so
        // both can appear at once.
        uiModel.dialogUiModel?.let {
            commonAlertDialog(uiModel = it)
        }
    }
}
