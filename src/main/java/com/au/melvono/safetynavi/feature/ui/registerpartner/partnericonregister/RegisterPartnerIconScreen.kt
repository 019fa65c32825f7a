/*
 * Draws the partner icon registration screen with Compose: a top bar with back and close actions,
 * a scrolling column with a header image, title, description and icon picker, and a bottom Next
 * button. The screen holds no state of its own. It reads the icon from the passed ui model and
 * reports picks, Next, back and close through callbacks, so the caller must feed the updated model
 * back in for the picker and button to change.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnericonregister

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.ui.layout.BottomElevatedBox

import app.ui2.CommonButton

import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

import res.ImageIds
import app.res.StringIds

import res.AppColors

import app.ui.compose.AppTypography

import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel

import app.icon.UserIconField

import validation.IconValidator

/**
 * Stacks the title and description at the top-left; the title's padding sets the gap below the
 * header image and above the description.
 */
@Composable
private fun PageTitle() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = StringIds.partnerIconPageTitle),
            modifier = Modifier.padding(top = 24.dp, bottom = 20.dp),
            style = AppTypography.bold24
        )
        Text(text = stringResource(id = StringIds.partnerIconPageDescription))
    }
}


@Composable
fun RegisterPartnerIconScreen(
    uiModel: RegisterPartnerIconUiModel,
    onChangeIcon: (UserIcon) -> Unit,
    onClickNextButton: () -> Unit,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    // The scaffold padding is passed down so the content starts below the top bar.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.registerPartnerTopBarTitle),
                    navigationIcon = painterResource(id = ImageIds.topBarNavigationIcon)
                ),
                onNavigationClick = onBackButtonClick,
                actions = {
                    IconButton(onClick = onCloseButtonClick) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            )
        }
    ) { scaffoldPadding ->
        RegisterPartnerInformationContents(
            modifier = Modifier.padding(scaffoldPadding),
            uiModel = uiModel,
            onChangeIcon = onChangeIcon,
            onClickNextButton = onClickNextButton
        )
    }
}

/**
 * Emits the scrolling Column and then the BottomElevatedBox as siblings, so where the button box
 * sits depends on the layout that the Scaffold content provides.
 */
@Composable
private fun RegisterPartnerInformationContents(
    modifier: Modifier = Modifier,
    uiModel: RegisterPartnerIconUiModel,
    onChangeIcon: (UserIcon) -> Unit,
    onClickNextButton: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // Scrolling is applied after the padding, so the 16dp side margins stay fixed while the
    // content moves inside them.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(id = ImageIds.partnerIconHeaderImage),
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally),
            contentDescription = ""
        )
        PageTitle()
        // Modifiers apply in order, so the border is drawn around the field and the trailing 16dp
        // padding then insets the picker inside that border.
        UserIconField(
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally)
                .border(
                    width = 1.dp,
                    color = colorResource(id = AppColors.iconFieldBorder),
                    shape = RoundedCornerShape(size = 8.dp)
                )
                .padding(16.dp),
            userIcon = uiModel.partnerIcon,
            onSelectIcon = { onChangeIcon(it) }
        )
    }
    BottomElevatedBox(
        isEnabled = true,
    ) {
        CommonButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp, vertical = 16.dp),
            text = stringResource(id = StringIds.nextButtonLabel),
            enabled = IconValidator.isValid(uiModel.partnerIcon) && uiModel.partnerIcon != UserIcon.OTHER,
            onClick = { onClickNextButton() }
        )
    }
}
