/*
 * Builds the partner registration screen from a RegisterPartnerTopUiModel: a top bar with back
 * navigation, a box of registration steps, a QR code section, and a list of platform rows. The
 * only state the screen keeps itself is the scroll position. User actions leave through the three
 * callbacks. The QR section chooses among a show button, a loading animation, the code with a
 * countdown, or an error with reload, based on qrCodeUri, isLoading and isError. Each platform row
 * passes its BffPlatform to onEnterTelephoneNumberClick, but only while the model enables platform
 * cases.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.top

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import res.ColorIds
import res.IconIds
import app.res.StringIds
import app.ui.compose.AppTypography
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.uicommon.ext.thenIf
import button.CommonOutlinedButton
import ui.compose.loading.ThreeDotsAnimation
import app.bitmap.BitmapUtils
import duration.minutesPart
import duration.secondsPart
import navigation.HomeNavigator.onUnsupportedPlatform

/**
 * The show button, the reload buttons and the countdown's refresh icon all call the single
 * onReloadButtonClick handler, so the caller cannot tell a first request from a reload.
 */
@Composable
fun RegisterPartnerTopScreen(
    uiModel: RegisterPartnerTopUiModel,
    onBackButtonClick: () -> Unit,
    onReloadButtonClick: () -> Unit,
    onEnterTelephoneNumberClick: (BffPlatform) -> Unit
) {

    // The order of this list sets the order of the rows on screen: MAMORINO, AFP, then
    // V2_SMARTPHONE. Only these three values are passed to PlatformCaseRow, so its
    // onUnsupportedPlatform branch is not reached from this screen.
    val enableModelCases = listOf(
        BffPlatform.MAMORINO,
        BffPlatform.AFP,
        BffPlatform.V2_SMARTPHONE
    )
    // The Scaffold content lambda receives the top bar's padding, and the Column below applies it
    // so the content starts under the bar.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    stringResource(id = StringIds.registerPartnerTopTitle),
                    painterResource(id = IconIds.topBarIcon)
                ),
                onNavigationClick = onBackButtonClick
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding)
                .wrapContentHeight()
                .verticalScroll(rememberScrollState())
        ) {
            SubTitle(
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 20.dp),
                text = stringResource(StringIds.howToRegisterSubTitle)
            )
            HowToRegisterRow()
            SubTitle(
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 28.dp),
                text = stringResource(StringIds.qrCodeSubTitle)
            )
            // The show button appears only in the idle state: no URI, no error and not loading. If
            // any one of these changes, QrCode takes over and handles loading, success and failure
            // itself. For example, isLoading true with a null URI goes to QrCode, which shows the
            // dots animation.
            if(uiModel.qrCodeUri == null && !uiModel.isError && !uiModel.isLoading){
                CommonOutlinedButton(
                    Modifier.align(Alignment.CenterHorizontally),
                    stringResource(id = StringIds.showQrCode),
                    onReloadButtonClick
                )
            } else {
                QrCode(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    uiModel = uiModel,
                    onReloadButtonClick = onReloadButtonClick
                )
            }

            // This divider has only a start inset, so it runs to the right edge of the screen.
            Divider(modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 24.dp))
            SubTitle(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(StringIds.platformCaseSubTitle)
            )
            Column {
                // All rows share the single isEnablePlatformCase flag, so the rows are enabled or
                // disabled together.
                enableModelCases.forEachIndexed { index, platform ->
                    PlatformCaseRow(
                        platform = platform,
                        enabled = uiModel.isEnablePlatformCase,
                        onClick = { onEnterTelephoneNumberClick(it) }
                    )
                    // This draws dividers only between rows. With three platforms, indices 0 and 1
                    // get a divider and index 2 does not.
                    if (index != enableModelCases.lastIndex) {
                        Divider(modifier = Modifier.padding(start = 72.dp, end = 16.dp))
                    }
                }
            }
        }
    }
}

@Composable
private fun SubTitle(modifier: Modifier = Modifier, text: String) {
    Text(
        modifier = modifier,
        text = text,
        style = AppTypography.subTitle
    )
}

/**
 * Used only in the QR error state; the 8dp vertical padding separates it from the error text
 * above.
 */
@Composable
private fun ReloadButton(onClick: () -> Unit) {
    CommonOutlinedButton(
        Modifier.padding(vertical = 8.dp),
        stringResource(id = StringIds.reload),
        onClick
    )
}

@Composable
private fun PlatformCaseRow(
    platform: BffPlatform,
    enabled: Boolean,
    onClick: (BffPlatform) -> Unit
) {

    // thenIf adds clickable only when the row is enabled, so a disabled row gets neither clicks
    // nor a ripple. Because clickable comes before the padding modifiers, the touch area includes
    // the 12dp and 4dp vertical padding.
    Row(
        modifier = Modifier
            .thenIf(enabled, Modifier.clickable { onClick(platform) })
            .padding(vertical = 12.dp)
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Each supported platform maps to an icon and a label through the overload below, and only
        // V2_SMARTPHONE adds a note line. Modifier.weight(1f) is taken from this Row's scope, so
        // the text column fills the free width and pushes the trailing indicator to the end.
        when (platform) {
            BffPlatform.MAMORINO -> PlatformCaseRow(
                modifier = Modifier.weight(1f),
                enabled,
                icon = IconIds.platformMamorino,
                text = StringIds.platformCaseMamorino,
            )
            BffPlatform.V2_SMARTPHONE -> PlatformCaseRow(
                modifier = Modifier.weight(1f),
                enabled,
                icon = IconIds.platformV2Smartphone,
                text = StringIds.platformCaseV2Smartphone,
                note = StringIds.platformCaseV2SmartphoneNote
            )
            BffPlatform.AFP -> PlatformCaseRow(
                modifier = Modifier.weight(1f),
                enabled,
                icon = IconIds.platformAfp,
                text = StringIds.platformCaseAfp
            )

            // For these platforms, onUnsupportedPlatform is called directly in the composable
            // body, so it runs on every composition of such a row. Any other enum value renders
            // nothing.
            BffPlatform.V1_SMARTPHONE,
            BffPlatform.V2_ANDROID,
            BffPlatform.V2_IOS,
            BffPlatform.WEB,
            BffPlatform.UNKNOWN -> onUnsupportedPlatform()
            else -> Unit
        }

        // The trailing indicator mirrors the enabled state: a disabled row shows a tinted disabled
        // icon, and an enabled row shows the enabled image untinted.
        if (!enabled) {
            Icon(
                painter = painterResource(id = IconIds.platformCaseDisabled),
                contentDescription = null,
                tint = colorResource(ColorIds.disabledIcon)
            )
        } else {
            Image(
                painter = painterResource(id = IconIds.platformCaseEnabled),
                contentDescription = ""
            )
        }
    }

}

/**
 * This overload has no layout of its own. It emits the icon and the text column as sibling
 * children into the calling Row, so it only lays out as intended inside PlatformCaseRow's Row.
 * When disabled, the icon drops to ContentAlpha.disabled and both texts switch to the disabledText
 * color.
 */
@Composable
private fun PlatformCaseRow(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    @DrawableRes icon: Int,
    @StringRes text: Int,
    @StringRes note: Int? = null
) {
    Image(
        painter = painterResource(id = icon),
        contentDescription = null,
        alpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
    )
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = stringResource(id = text),
            modifier = Modifier.padding(start = 12.dp),
            color = if (enabled) Color.Black else colorResource(id = ColorIds.disabledText),
            fontSize = 16.sp
        )
        // A null note leaves out the second line, so only V2_SMARTPHONE rows are two lines tall.
        if (note != null) {
            Text(
                text = stringResource(id = note),
                modifier = Modifier.padding(start = 12.dp),
                color = if (enabled) colorResource(ColorIds.highlight) else colorResource(ColorIds.disabledText),
                fontSize = 14.sp
            )
        }
    }
}

@Composable
private fun HowToRegisterRow() {

    // The position in this list provides the step number shown beside each string, so reordering
    // the list renumbers the steps.
    val steps = listOf(
        StringIds.howToRegisterStep1,
        StringIds.howToRegisterStep2,
        StringIds.howToRegisterStep3,
        StringIds.howToRegisterStep4
    )

    Box(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .background(
                color = colorResource(id = ColorIds.howToRegisterBackground),
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)) {
            Text(
                modifier = Modifier.padding(bottom = 12.dp),
                text = stringResource(id = StringIds.howToRegisterTitle),
                style = AppTypography.bold14,
                color = colorResource(ColorIds.howToRegisterTitle)
            )
            steps.forEachIndexed { index, step ->
                Row {
                    // index + 1 is passed as the format argument of howToRegisterStepNumber, so
                    // the first entry (index 0) is labelled 1 and the last (index 3) is labelled
                    // 4.
                    Text(stringResource(StringIds.howToRegisterStepNumber, index + 1), style = AppTypography.regular14)
                    Text(stringResource(id = step), style = AppTypography.regular14)
                }
            }
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(StringIds.howToRegisterNote1),
                style = AppTypography.regular12
            )
            Text(stringResource(StringIds.howToRegisterNote2), style = AppTypography.regular12)
        }
    }
}

@Composable
private fun QrCode(
    modifier: Modifier = Modifier,
    uiModel: RegisterPartnerTopUiModel,
    onReloadButtonClick: () -> Unit
) {
    // The card has a fixed height of 192dp whatever its state. The same 16dp rounded shape is used
    // for both the background and the Surface shape, so the elevation shadow follows the rounded
    // corners.
    Surface(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .height(192.dp)
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(16.dp)
            ),
        shape = RoundedCornerShape(16.dp),
        elevation = 14.dp
    ) {
        // Loading is checked first, so the animation shows even when a URI or an error flag is
        // also set.
        if (uiModel.isLoading) {
            Box(contentAlignment = Alignment.Center) {
                ThreeDotsAnimation()
            }
        } else {
            val qrCodeSize = 120.dp
            // The bitmap is built on every recomposition of this branch, before the checks below.
            // The side length is 120dp converted to pixels with the current density; at density
            // 3.0 that gives 360 px.
            val imageBitmap = BitmapUtils.generateQrBitmap(
                uiModel.qrCodeUri.toString(),
                with(LocalDensity.current) { qrCodeSize.roundToPx() }
            )
            // All three conditions must hold to show the code. A null bitmap is handled the same
            // way as isError or a missing URI, and goes to the error text with a reload button.
            if (!uiModel.isError && uiModel.qrCodeUri != null && imageBitmap != null) {
                Row(
                    modifier = Modifier
                        .padding(start = 76.dp)
                        .fillMaxHeight()
                        .background(
                            color = MaterialTheme.colors.surface,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        bitmap = imageBitmap.asImageBitmap(),
                        contentDescription = "",
                        modifier = modifier.size(qrCodeSize)
                    )
                    // The countdown sits to the right of the QR image in the same centered Row.
                    CountDownTimer(uiModel = uiModel, onReloadButtonClick = onReloadButtonClick)
                }
            } else {
                Column(
                    modifier = Modifier.padding(32.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        text = stringResource(id = StringIds.qrCodeError),
                        style = AppTypography.errorMessage,
                        textAlign = TextAlign.Center
                    )
                    ReloadButton(onClick = { onReloadButtonClick() })
                }
            }
        }
    }
}

/**
 * The modifier parameter is applied only to the time Text, not to the fixed 56x24dp Row around it.
 * The remaining time is split into minute and second parts, which fill the two arguments of
 * countDownTimerFormat.
 */
@Composable
fun CountDownTimer(
    uiModel: RegisterPartnerTopUiModel,
    modifier: Modifier = Modifier,
    onReloadButtonClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 20.dp)
            .height(24.dp)
            .width(56.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val timeRemaining = uiModel.timeRemaining
        val isExpiringSoon = uiModel.isExpiringSoon
        Text(
            modifier = modifier.background(color = MaterialTheme.colors.surface),
            text = stringResource(
                StringIds.countDownTimerFormat,
                minutesPart(timeRemaining),
                secondsPart(timeRemaining)
            ),
            style = AppTypography.countDownText,
            color = if (!isExpiringSoon) {
                // The timer switches to the highlight color when isExpiringSoon is true. The V2
                // smartphone note uses the same highlight color.
                colorResource(id = ColorIds.countDownTimerNormal)
            } else colorResource(id = ColorIds.highlight),
        )
        // Reloading is only offered once the code is about to expire.
        IconButton(onClick = onReloadButtonClick, enabled = isExpiringSoon) {
            Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
        }
    }
}
