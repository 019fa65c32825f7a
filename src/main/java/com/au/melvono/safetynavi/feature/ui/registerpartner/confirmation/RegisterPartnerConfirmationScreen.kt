/*
 * Renders the confirmation step of partner registration as Compose UI.
 * RegisterPartnerConfirmationScreen builds a Scaffold with a top bar for the back and close
 * actions. Its body is a scrollable column showing an image, the title, a card with the partner's
 * icon and name, and rows for platform and phone number. A register button stays pinned below that
 * column. All data comes from RegisterPartnerConfirmationUiModel and every user action goes out
 * through the passed-in callbacks, so the only state kept here is the scroll position.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation

import dialog.commonAlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.CommonButton
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import app.ui.layout.BottomElevatedBox
import app.text.TextFormatter
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography
import app.uicommon.ext.iconDescriptionRes

@Composable
private fun PageTitle() {
  Column(verticalArrangement = Arrangement.Top) {
    Text(
      modifier = Modifier.padding(top = 24.dp, bottom = 20.dp),
      text = stringResource(id = StringIds.registerPartnerConfirmationTitle),
      style = AppTypography.bold24,
    )
    Text(text = stringResource(id = StringIds.registerPartnerConfirmationDescription))
  }
}

@Composable
private fun PartnerInformationRow(label: String, value: String) {
  // The label takes weight(1f), so it fills whatever width the value leaves. The value therefore
  // sits at its natural width against the row's end.
  Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .weight(1f),
      text = label,
      style = AppTypography.regular18,
    )
    Text(
      text = value,
      color = colorResource(id = ColorIds.partnerInformationValue),
      style = AppTypography.regular16,
    )
  }
}

@Composable
fun RegisterPartnerConfirmationScreen(
  uiModel: RegisterPartnerConfirmationUiModel,
  onBackButtonClick: () -> Unit,
  onCloseButtonClick: () -> Unit,
  onRegisterClick: () -> Unit,
) {
  // The Scaffold's inner padding is handed to the contents so they start below the top bar. The
  // dialog is drawn after the contents, so it appears over them, and only while dialogUiModel is
  // non-null.
  Scaffold(
    topBar = {
      CommonTopAppBar(
        uiModel = CommonTopAppBarUiModel(
          title = stringResource(id = StringIds.registerPartnerTopBarTitle),
          navigationIcon = painterResource(id = DrawableIds.topBarNavigationIcon),
        ),
        onNavigationClick = onBackButtonClick,
      ) {
        // The close button goes into the top bar's trailing slot and is separate from the
        // navigation icon, which triggers onBackButtonClick.
        IconButton(onClick = onCloseButtonClick) {
          Icon(imageVector = Icons.Rounded.Close, contentDescription = "")
        }
      }
    },
    content = { padding ->
      RegisterPartnerConformContents(
        modifier = Modifier.padding(padding),
        uiModel = uiModel,
        onRegisterClick = onRegisterClick,
      )
      uiModel.dialogUiModel?.let { dialog ->
        commonAlertDialog(uiModel = dialog)
      }
    },
  )
}

@Composable
private fun RegisterPartnerConformContents(
  modifier: Modifier = Modifier,
  uiModel: RegisterPartnerConfirmationUiModel,
  onRegisterClick: () -> Unit,
) {
  // rememberScrollState keeps the scroll position across recompositions. Without it, each new
  // uiModel would reset the position to the top.
  val scrollState = rememberScrollState()
  Column(modifier = modifier) {
    // weight(1f) gives this column only the height left over after BottomElevatedBox. Only the
    // partner details scroll, and the register button is never pushed off screen.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .weight(1f)
        .padding(horizontal = 16.dp)
        .verticalScroll(scrollState),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      Image(
        modifier = Modifier
          .padding(top = 16.dp)
          .align(
            Alignment.CenterHorizontally,
          ),
        painter = painterResource(id = DrawableIds.registerPartnerConfirmationImage),
        contentDescription = "",
      )
      PageTitle()
      // This bottom padding adds to the 16.dp spacedBy gap, giving 32.dp between the card and the
      // first information row.
      UserInfoField(
        modifier = Modifier.padding(bottom = 16.dp),
        name = uiModel.partner.name,
        icon = uiModel.partner.icon,
      )
      // For most platforms getPlatformName returns an empty string, so this row then shows only
      // its label.
      PartnerInformationRow(
        label = stringResource(id = StringIds.partnerPlatformLabel),
        value = getPlatformName(uiModel.partner.platform),
      )
      Divider()
      PartnerInformationRow(
        label = stringResource(id = StringIds.partnerPhoneNumberLabel),
        value = TextFormatter.formatPhoneNumber(uiModel.partner.phoneNumber),
      )
    }
    BottomElevatedBox {
      CommonButton(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 48.dp, vertical = 16.dp),
        text = stringResource(id = StringIds.registerButtonText),
        onClick = { onRegisterClick() },
      )
    }
  }
}

@Composable
private fun UserInfoField(modifier: Modifier = Modifier, name: String, icon: UserIcon) {
  // The background is painted with the same 16.dp rounded shape as the Surface, so its corners
  // match the elevated card.
  val fieldModifier = modifier
    .wrapContentHeight()
    .fillMaxWidth()
    .background(color = MaterialTheme.colors.surface, shape = RoundedCornerShape(16.dp))
  Surface(
    modifier = fieldModifier,
    shape = RoundedCornerShape(16.dp),
    elevation = 14.dp,
  ) {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
    ) {
      // The width is fixed at 120.dp and the height follows from the painter's aspect ratio. The
      // resource is picked per UserIcon by iconDescriptionRes.
      Image(
        modifier = Modifier
          .padding(top = 24.dp, bottom = 16.dp)
          .width(120.dp)
          .align(Alignment.CenterHorizontally),
        painter = painterResource(id = icon.iconDescriptionRes()),
        contentDescription = "",
      )
      Text(
        modifier = Modifier
          .align(Alignment.CenterHorizontally)
          .padding(bottom = 32.dp),
        text = name,
        style = AppTypography.medium18,
      )
    }
  }
}

@Composable
private fun getPlatformName(platform: BffPlatform) = when (platform) {
  BffPlatform.MAMORINO -> stringResource(id = StringIds.platformNameMamorino)
  BffPlatform.AFP -> stringResource(id = StringIds.platformNameAfp)
  BffPlatform.V1_SMARTPHONE,
  BffPlatform.V2_ANDROID,
  BffPlatform.V2_IOS,
  BffPlatform.V2_SMARTPHONE,
  BffPlatform.WEB,
  BffPlatform.UNKNOWN,
  -> ""
}
