/*
 * Renders the detail screen for one area notification setting: a top bar with back and edit
 * actions above a shadowed card showing the setting's name and partner, its search area and
 * radius, and its repetition and time window. InformationAreaDetailScreen takes uiModel.setting
 * and passes it to three private row composables, which only read it and hold no state. The card's
 * measured height, plus a dimension offset, is reported back to the caller through
 * onChangeContentsHeight.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bff.RepetitionType
import app.mapping2.toMonthCount
import app.mapping2.toWeekdayRes
import app.uicommon.ext.iconLabelRes
import res.ColorIds
import res.DimenIds
import res.DrawableIds
import app.res.StringIds
import app.ui.compose.AppTypography
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.util.DateTimePattern
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import java.text.NumberFormat
import java.util.Locale

/**
 * 情報配信/エリア通知受信/詳細画面
 */
@Composable
fun InformationAreaDetailScreen(
  uiModel: InformationContentsUiModel, onClickBackButton: () -> Unit,
  onClickEditButton: () -> Unit, onChangeContentsHeight: (height: Int) -> Unit
) {
  Scaffold(topBar = {CommonTopAppBar(
        uiModel = CommonTopAppBarUiModel(
          title = stringResource(id = StringIds.areaDetailTitle),
          navigationIcon = painterResource(id = DrawableIds.topBarNavigationIcon)
        ), onNavigationClick = onClickBackButton, actions = {
        IconButton(
          onClick = onClickEditButton, content = ComposableSingletons.lambda1
        ) }
      )}, backgroundColor = Color.White ) { padding ->
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(padding)
        .shadow(elevation = 6.dp)
        .background(color = MaterialTheme.colors.surface)
    ) {
      // The dimension resource is converted to pixels with the current density and truncated to
      // Int so it can be added to the pixel height from layout; for example, a 12dp offset at
      // density 2.0 becomes 24.
      val dimenPx = with(LocalDensity.current) {
        dimensionResource(id = DimenIds.contentsHeightOffset).toPx()
      }.toInt()
      // 表示高さ(px)に指定余白を加えて通知
      Column(modifier = Modifier
        .onGloballyPositioned {
          // Because this modifier comes before padding, the reported height includes the 8dp top
          // and bottom padding. The callback runs on every global positioning, so the caller may
          // receive the same value repeatedly.
          onChangeContentsHeight(it.size.height + dimenPx) }
        .padding(horizontal = 16.dp, vertical = 8.dp)) {
        // The name row sits outside the border; only the area and time rows share the rounded 1dp
        // frame.
        SettingNameRow(setting = uiModel.setting)
        Column(
          modifier = Modifier.border(
            width = 1.dp, color = colorResource(id = ColorIds.settingBorder),
            shape = RoundedCornerShape(8.dp)
          )
        ) {
          SettingAreaRow(setting = uiModel.setting)
          SettingTimeRow(setting = uiModel.setting)
        }
      }
    }
  }
}

@Composable
private fun SettingAreaRow(setting: BffAreaSetting) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(color = MaterialTheme.colors.surface)
      .padding(horizontal = 16.dp, vertical = 12.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Image(
      painter = painterResource(id = DrawableIds.areaIcon),
      contentDescription = null, modifier = Modifier
        .padding(end = 16.dp)
        .size(24.dp)
    )
    Column {
      // Copying the property into a local val lets the is-checks below smart-cast centerPoi to
      // Address or Spot.
      val centerPoi = setting.searchArea.centerPoi
      when (centerPoi) {
        is Poi.Address -> {
          // 住所タイプ
          Text(
            text = stringResource(id = StringIds.addressLabel),
            style = AppTypography.regular14
          )
          // For an address, the fixed label is always shown, but the name line is added only when
          // the name is non-empty.
          if (centerPoi.name.isNotEmpty())
            Text(
              text = centerPoi.name,
              color = colorResource(id = ColorIds.textSecondary),
              style = AppTypography.regular12
            )
        }
        is Poi.Spot -> {
          // Spotタイプ
          Text(text = centerPoi.name, fontSize = 16.sp, color = colorResource(id = ColorIds.textPrimary))
          // A null addressName simply drops the second line for a spot.
          centerPoi.addressName?.let { Text(text = it, fontSize = 12.sp, color = colorResource(id = ColorIds.textSecondary)) }
        }
        else -> {}
      }
      // The radius is formatted with the default locale's grouping, so 1500 becomes "1,500" in an
      // English locale. The radius line is shown even when centerPoi matches neither branch.
      val number = NumberFormat.getNumberInstance(Locale.getDefault()).format(setting.searchArea.radiusMeter)
      Text(
        text = stringResource(id = StringIds.radiusFormat, number),
        modifier = Modifier.padding(top = 8.dp),
        fontSize = 12.sp,
        color = colorResource(id = ColorIds.textSecondary)
      )
    }
  }
}

@Composable
private fun SettingNameRow(setting: BffAreaSetting) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(color = MaterialTheme.colors.surface)
      .padding(vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The partner's icon is mapped to a drawable resource through iconLabelRes, shown at 40dp,
    // larger than the 24dp icons in the other rows.
    Image(painter = painterResource(
        id = setting.partnership.partner.icon.iconLabelRes()),
        contentDescription = null, modifier = Modifier
      .padding(end = 16.dp)
      .size(40.dp)
    )
    Column {
      Text(text = setting.notificationName, fontSize = 18.sp, color = colorResource(id = ColorIds.textPrimary))
      Text(text = setting.partnership.partner.name, fontSize = 12.sp, color = colorResource(id = ColorIds.textSecondary))
    }
  }
}

@Composable
private fun SettingTimeRow(setting: BffAreaSetting) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(color = MaterialTheme.colors.surface)
      .padding(horizontal = 16.dp, vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Image(
      painter = painterResource(id = DrawableIds.timeIcon),
      contentDescription = null, modifier = Modifier
        .padding(end = 16.dp)
        .size(24.dp)
    )
    val repeatingBlock = setting.searchRepetition
    // ONCE yields null when date is null. WEEKLY joins the localized weekday names with
    // joinToString's default ", " separator, and a null daysOfWeek passes an empty string to the
    // format. DAILY uses a fixed string.
    val repetition = when(repeatingBlock.type) {
      RepetitionType.ONCE -> repeatingBlock.date?.format(DateTimePattern.yyyyMd_with_unit.toFormatter())
      RepetitionType.WEEKLY -> stringResource(id = StringIds.weeklyFormat, repeatingBlock.daysOfWeek?.map { stringResource(id = it.toWeekdayRes()) }
        ?.joinToString() ?: "")
      RepetitionType.DAILY -> stringResource(id = StringIds.daily)
    }

    // periodを文字列化
    val period = setting.searchTime.durationHour?.toMonthCount()?.let {
      // A null durationHour, or a null result from toMonthCount, makes period null. Otherwise the
      // start time and the truncated count fill the format.
      stringResource(id = StringIds.startTimeDurationFormat, setting.searchTime.start, it.toInt()) }

    // If either part is null, no text is drawn and the row shows only the clock icon. When both
    // are present, they are joined with a full-width space.
    if (repetition != null && period != null)
      Text(text = repetition + "　" + period, fontSize = 16.sp, color = colorResource(id = ColorIds.textPrimary))
  }
}
