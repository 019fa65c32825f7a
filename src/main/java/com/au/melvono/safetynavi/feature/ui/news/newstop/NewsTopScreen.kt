/*
 * Renders the news top screen as a scaffold whose top bar calls onBackClick, above a background
 * box that shows content chosen by the UI model. A Success model with an empty list shows a
 * centered message and image. A non-empty list shows a lazy column of clickable rows with the
 * title and formatted delivery date, separated by dividers. Other model states show no content,
 * but the loading overlay from loadingUiModel is drawn in every state.
 */
package com.au.melvono.safetynavi.feature.ui.news.newstop

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.list.CommonListItem
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.util.DateTimePattern
import com.au.melvono.safetynavi.domainmodel.news.News

@Composable
private fun EmptyContents(modifier: Modifier = Modifier) {
	// Fills the width on the surface color so the empty message and image sit centered in a
	// surface strip at the top, not across the whole box.
	Column(
		modifier = modifier
			.fillMaxWidth()
			.background(MaterialTheme.colors.surface)
			.padding(vertical = 8.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		Text(
			text = stringResource(id = StringIds.newsEmptyText),
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp, vertical = 8.dp),
			style = AppTypography.medium16,
			textAlign = TextAlign.Center,
		)
		// A null contentDescription means accessibility services skip the image, leaving the text
		// above as the only description.
		Image(
			painter = painterResource(id = DrawableIds.newsEmptyImage),
			contentDescription = null,
			modifier = Modifier.padding(
				horizontal = 16.dp,
				vertical = 24.dp,
			),
		)
	}
}

@Composable
private fun NewsList(
	modifier: Modifier = Modifier,
	success: NewsTopUiModel.Success,
	onNewsClick: (News) -> Unit = {},
) {
	val newsList = success.newsList
	LazyColumn(
		modifier = modifier
			.background(MaterialTheme.colors.surface),
		contentPadding = PaddingValues(vertical = 8.dp),
	) {
		// Each row passes its own News to onNewsClick, so the caller decides what a click opens.
		items(newsList) { item ->
			CommonListItem(
				modifier = Modifier
					.clickable { onNewsClick(item) },
				text = {
					Text(text = item.title, style = AppTypography.medium16)
				},
				subText = {
					Text(
						text = DateTimePattern.yyyyMd_with_unit.toFormatter().format(item.deliveredAt),
					)
				},
				trailingContent = {},
			)
			// No divider after the last item
			if (item != success.newsList.last()) {
				Divider(
					modifier = Modifier
						.padding(horizontal = 16.dp)
						.fillMaxWidth(),
				)
			}
		}
	}
}

@Composable
fun NewsTopScreen(
	uiModel: NewsTopUiModel,
	onNewsClick: (news: News) -> Unit = {},
	onBackClick: () -> Unit = {},
) {
	Scaffold(
		topBar = {
			CommonTopAppBar(
				uiModel = CommonTopAppBarUiModel(
					title = stringResource(StringIds.newsTopBarText),
					navigationIcon = painterResource(DrawableIds.navigationBackIcon),
				),
				onNavigationClick = onBackClick,
			)
		},
	) { padding ->
		Box(
			modifier = Modifier
				.padding(padding)
				.fillMaxSize()
				.background(colorResource(id = ColorIds.newsTopBackground)),
		) {
			// Only Success draws content, and any other state leaves the box showing just its
			// background.
			when (uiModel) {
				is NewsTopUiModel.Success -> {
					when {
						// An empty list shows the explanatory placeholder instead of a blank
						// LazyColumn.
						uiModel.newsList.isEmpty() -> EmptyContents()
						else -> NewsList(success = uiModel, onNewsClick = onNewsClick)
					}
				}
				else -> Unit
			}
			// It is placed last in the Box so the loading overlay draws above whatever content was
			// chosen.
			composeLoading(loadingUiModel = uiModel.loadingUiModel)
		}
	}
}
