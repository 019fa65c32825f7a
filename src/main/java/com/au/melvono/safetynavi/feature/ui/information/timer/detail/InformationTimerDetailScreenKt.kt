/*
 * Renders a read-only detail screen for a single timer notification setting taken from the given
 * ui model. InformationTimerDetailScreen builds a Scaffold whose top bar forwards the navigation
 * icon and edit action to caller callbacks, then hands the padded content area to
 * InformationTimerDetailContents. That function places one SettingRow on the background color.
 * SettingRow reads the BffTimerSetting and shows the partner icon, the notification name and the
 * partner name, followed by a bordered list item that summarises repetition, time range and
 * interval. No state is kept here, so every value is re-derived from uiModel on each
 * recomposition.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import app.bff.RepetitionType
import app.mapping2.toMinutes
import app.mapping2.toWeekdayRes
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography
import app.ui.list.CommonListItem
import app.uicommon.ext.iconLabelRes
import app.util.DateTimePattern

/**
 * The screen is stateless, so back and edit clicks only call the passed lambdas and any navigation
 * or editing happens in the caller.
 */
@Composable
fun InformationTimerDetailScreen(
    uiModel: InformationTimerDetailUiModel,
    onClickEditButton: () -> Unit,
    onClickNavigationIcon: () -> Unit,
) {
    // The Scaffold's paddingValues are applied to the content modifier so the setting row starts
    // below the top bar instead of under it.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = R.string.timer_detail_title),
                    navigationIcon = painterResource(id = R.drawable.icon_navigation),
                ),
                onNavigationClick = onClickNavigationIcon,
            ) {
                // The trailing lambda of CommonTopAppBar supplies the action slot, and the edit
                // action is shown as a text label inside an IconButton rather than as an icon.
                IconButton(
                    onClick = onClickEditButton,
                ) { Text(text = stringResource(id = R.string.edit)) }
            }
        },
        content = { paddingValues ->
            InformationTimerDetailContents(
                modifier = Modifier.padding(paddingValues),
                uiModel = uiModel,
            )
        },
    )
}

@Composable
private fun InformationTimerDetailContents(
    modifier: Modifier = Modifier,
    uiModel: InformationTimerDetailUiModel,
) {
    // fillMaxSize paints the background color over the whole remaining area, so the space below
    // the surface-colored row shows the background.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.color_background)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 8dp top padding leaves a strip of background between the top bar and the
        // surface-colored row.
        SettingRow(
            modifier = Modifier.padding(top = 8.dp),
            setting = uiModel.setting,
        )
    }
}

@Composable
private fun SettingRow(
    modifier: Modifier = Modifier,
    setting: BffTimerSetting,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp),
        ) {
            // 通知先
            Row(
                modifier = Modifier
                    .padding(bottom = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon resource comes from the partner's icon through iconLabelRes. The null
                // contentDescription makes screen readers skip the image, since the partner name
                // is shown as text beside it.
                Image(
                    painter = painterResource(id = setting.partnership.partner.icon.iconLabelRes()),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                )

                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                ) {
                    // 通知設定名
                    Text(
                        text = setting.notificationName,
                        style = AppTypography.regular18,
                    )

                    // 通知先
                    Text(
                        text = setting.partnership.partner.name,
                        color = colorResource(id = R.color.color_supporting),
                        style = AppTypography.regular14,
                    )
                }
            }

            // 頻度 & 時刻 & 経過表示
            val textRepetition: String = when (setting.searchRepetition.type) {
                RepetitionType.ONCE -> {
                    // A one-time setting shows its date formatted with the year-month-day pattern.
                    // A null date yields an empty string, so the line then begins with the
                    // full-width separator alone.
                    setting.searchRepetition.date?.format(DateTimePattern.yyyyMd_with_unit.toFormatter()) ?: ""
                }
                RepetitionType.DAILY -> {
                    stringResource(id = R.string.repetition_daily)
                }
                RepetitionType.WEEKLY -> {
                    // Each weekday is mapped to its own string resource and joined with
                    // joinToString's default ", " separator, and the result fills the weekly
                    // format string. A null day list passes "" instead.
                    stringResource(
                        id = R.string.repetition_weekly,
                        setting.searchRepetition.daysOfWeek?.map { day -> stringResource(id = day.toWeekdayRes()) }
                            ?.joinToString() ?: "",
                    )
                }
            }
            // Start and end fill the range format string. A null end becomes "", so only the start
            // value and the template's own text appear.
            val timeText = stringResource(
                R.string.search_time_range,
                setting.searchTime.start,
                setting.searchTime.end ?: "",
            )
            // If intervalMinute is null, or toMinutes returns null, elapsedText is empty and the
            // subText line below renders as a blank Text instead of being removed.
            val elapsedText = setting.searchTime.intervalMinute?.toMinutes()?.let {
                stringResource(R.string.interval_minutes, it)
            } ?: ""

            // The bottom padding comes before the border in the modifier chain, so it sits outside
            // the rounded 1dp outline and separates the box from the surface edge.
            Box(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .background(color = MaterialTheme.colors.surface)
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.color_border),
                        shape = RoundedCornerShape(8.dp),
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The main text joins repetition and time with a full-width space. For example, a
                // daily setting shows the daily label, that space, and then the formatted time
                // range.
                CommonListItem(
                    modifier = Modifier.padding(vertical = 8.dp),
                    leadingContent = {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_timer),
                            contentDescription = null, // decorative element
                            tint = colorResource(id = R.color.color_icon),
                        )
                    },
                    text = {
                        Text(
                            text = "$textRepetition　$timeText",
                            style = AppTypography.regular16,
                        )
                    },
                    subText = {
                        Text(
                            text = elapsedText,
                            color = colorResource(id = R.color.color_supporting),
                            style = AppTypography.regular14,
                        )
                    },
                )
            }
        }
    }
}
