/*
 * Renders the battery information screen in Compose, driven entirely by the
 * InformationBatteryUiModel passed in. A Success model with entries shows one switch row per
 * partner setting. A Success model with an empty list shows the FAQ text and image inline instead
 * of rows. The only state held here is whether the FAQ dialog is open, toggled by the app bar
 * button and cleared by the dialog's callbacks. Switch changes are not applied locally but
 * reported upward through onChangeNotificationSwitch.
 */
package com.au.melvono.safetynavi.feature.ui.information.battery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bff.BffBatterySetting
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.ui.list.CommonListItem
import app.ui.switches.CommonSwitch
import app.uicommon.ext.iconLabelRes
import com.au.melvono.safetynavi.common.source.StringSource
import dialog.commonAlertDialog
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

/**
 * Stateless apart from the FAQ flag, so the caller must supply a new uiModel for any switch change
 * or dialog result to become visible.
 */
@Composable
fun InformationBatteryScreen(
    uiModel: InformationBatteryUiModel,
    onAppBarBackButtonClick: () -> Unit,
    onChangeNotificationSwitch: (BffBatterySetting) -> Unit,
) {
    // Remembered across recompositions but not across configuration changes, so an open FAQ dialog
    // closes on recreation.
    var isFaqVisible by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.informationBatteryTitle),
                    navigationIcon = painterResource(id = DrawableIds.appBarBack),
                ),
                onNavigationClick = onAppBarBackButtonClick,
                actions = {
                    if (uiModel is InformationBatteryUiModel.Success && uiModel.informationList.isNotEmpty()) {
                        // Shown only when rows exist, because an empty list already displays the
                        // same FAQ content inline.
                        IconButton(
                            onClick = { isFaqVisible = true },
                        ) {
                            Icon(
                                painter = painterResource(id = DrawableIds.faqButton),
                                contentDescription = null
                            )
                        }
                    }
                }
            )
        },
    ) { contentPadding ->
        Box(
            modifier = Modifier.padding(contentPadding),
            contentAlignment = Alignment.TopStart
        ) {
            when (uiModel) {
                is InformationBatteryUiModel.Success -> {
                    InformationBatteryContents(
                        uiState = uiModel,
                        onChangeNotificationSwitch = onChangeNotificationSwitch,
                    )
                    // Lives inside the Success branch, so a non-Success model hides the dialog
                    // without resetting the flag, and it reappears on the next Success.
                    if (isFaqVisible) {
                        FaqDialog(
                            onDismiss = {
                                isFaqVisible = false
                            }
                        )
                    }
                    // A model-supplied dialog is composed after the FAQ dialog, so both can be
                    // open at once.
                    uiModel.dialogUiModel?.let { commonAlertDialog(it) }
                }
                else -> { /* Nothing */
                }
            }
            // Placed after the when inside the Box, so the loading overlay is stacked above
            // content in every model state, not only Success.
            composeLoading(loadingUiModel = uiModel.loadingUiModel)
        }
    }
}

/**
 * Lays out the settings list, or the FAQ panel when the list is empty, on the screen background
 * colour.
 */
@Composable
private fun InformationBatteryContents(
    modifier: Modifier = Modifier,
    uiState: InformationBatteryUiModel.Success,
    onChangeNotificationSwitch: (BffBatterySetting) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = ColorIds.screenBackground)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background),
            contentPadding = PaddingValues(vertical = 8.dp),
        ) {
            with(uiState.informationList) {
                // An empty list yields exactly one lazy item, the FAQ panel, and no switch rows.
                if (this.isEmpty()) {
                    item {
                        FaqContents()
                    }
                } else {
                    items(count = this.size) {
                        // Each element is a pair: first is the setting shown in the row, second is
                        // a flag that further gates the switch.
                        val item = this@with[it]
                        val setting = item.first
                        // Rows for WEB partners are drawn disabled, and their switch can never be
                        // enabled regardless of the pair's flag.
                        val isItemEnabled = setting.partnership.partner.platform != BffPlatform.WEB
                        // The switch callback ignores the new checked value and passes the whole
                        // setting, so the caller decides the new state from setting.isActive.
                        CommonListItem(
                            leadingContent = {
                                Image(
                                    painter = painterResource(id = setting.partnership.partner.icon.iconLabelRes()),
                                    contentDescription = null
                                )
                            },
                            text = {
                                Text(
                                    text = setting.partnership.partner.name,
                                )
                            },
                            trailingContent = {
                                CommonSwitch(
                                    checked = setting.isActive,
                                    enabled = item.second && isItemEnabled,
                                    onCheckedChange = { onChangeNotificationSwitch(setting) }
                                )
                            },
                            enabled = isItemEnabled,
                        )
                        // A divider is drawn only when the row differs from the last element. With
                        // three distinct entries, dividers follow rows 0 and 1 but not row 2.
                        if (item != this@with.last()) {
                            Divider(
                                modifier = Modifier.padding(start = 72.dp, end = 16.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Both the positive button and an outside dismiss call onDismiss, so either one clears the
 * screen's FAQ flag.
 */
@Composable
private fun FaqDialog(onDismiss: () -> Unit) {
    commonAlertDialog(ComposeDialogUiModel(
        title = StringSource.fromResource(StringIds.faqDialogTitle),
        message = StringSource.fromResource(StringIds.faqDialogBody),
        positiveButtonText = StringIds.dialogPositiveButton,
        onClickPositiveButton = onDismiss,
        onDismissRequest = onDismiss,
    ))
}

/**
 * Internal rather than private, so it can be composed outside this file as well as inside the
 * empty-list branch.
 */
@Composable
internal fun FaqContents(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first padding acts as an outer margin and the background is drawn inside it. The
        // second padding then insets the text within the coloured area.
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp, horizontal = 16.dp)
                .background(colorResource(id = ColorIds.faqBackground))
                .fillMaxWidth()
                .padding(vertical = 24.dp, horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = StringIds.faqContentsText),
                style = AppTypography.regular16,
            )
        }
        Image(
            painter = painterResource(id = DrawableIds.faqImage),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 24.dp, horizontal = 16.dp)
        )
    }
}
