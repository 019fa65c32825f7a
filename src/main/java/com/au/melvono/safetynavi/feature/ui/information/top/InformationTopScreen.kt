/*
 * Shows the recommended-information top screen: a Scaffold with a back-button top bar above a
 * scrolling list holding one row per InformationItem entry, in declaration order. Tapping a row
 * passes that entry to onClickInformationSubCategory, and the back button calls
 * onAppBarBackButtonClick. InformationRow draws each row from the entry's icon and title
 * resources, and a divider follows every row except the BATTERY one.
 */
package com.au.melvono.safetynavi.feature.ui.information.top

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.list.CommonListItem
import res.R

/**
 * おすすめ情報のトップ画面
 *
 * おすすめ情報の Top 画面を表示する
 *
 * @param uiModel おすすめ情報のトップ画面の表示に必要なデータ
 * @param onAppBarBackButtonClick アプリバーの「戻る」ボタンをクリックした際の処理
 * @param onClickInformationSubCategory おすすめ情報のサブカテゴリをクリックした際の処理
 */
@Composable
fun InformationTopScreen(
    uiModel: InformationTopUiModel,
    onAppBarBackButtonClick: () -> Unit,
    onClickInformationSubCategory: (informationItem: InformationItem) -> Unit
) {
    // The padding the Scaffold hands to its content is applied to the Column, so the list starts
    // below the top bar instead of being drawn under it.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = R.string.information_top_title),
                    navigationIcon = painterResource(id = R.drawable.ic_back)
                ),
                onNavigationClick = onAppBarBackButtonClick
            )
        }
    ) { padding ->

        Column(
            modifier = Modifier
                .padding(padding)
                .background(colorResource(id = R.color.information_background))
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The list has no size modifier, so it takes only its rows' height; any space left
            // below the rows shows the Column's information_background rather than the surface
            // colour.
            LazyColumn(
                modifier = Modifier.background(MaterialTheme.colors.surface),
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                // Rows come from InformationItem.entries, so adding or reordering enum constants
                // changes the list with no edit here.
                items(items = InformationItem.entries) { item ->
                    val onClick = remember(onClickInformationSubCategory, item) { { onClickInformationSubCategory(item) } }
                    // The click lambda is remembered with the callback and the item as keys, so
                    // the same instance is reused across recompositions and rebuilt only when
                    // either key changes.
                    InformationRow(item = item, onClick = onClick)

                    // The check is by identity, so only the BATTERY row lacks a divider; the
                    // divider is inset 56dp at the start and 16dp at the end.
                    if (item != InformationItem.BATTERY) {
                        Divider(
                            modifier = Modifier.padding(start = 56.dp, end = 16.dp),
                            color = colorResource(R.color.divider)
                        )
                    }
                }
            }
        }

    }
}

/**
 * The clickable modifier makes the whole row one tap target, and both icons have a null
 * contentDescription, so accessibility services announce only the title text.
 */
@Composable
private fun InformationRow(
    item: InformationItem,
    onClick: () -> Unit,
) {
    CommonListItem(
        modifier = Modifier.clickable(onClick = onClick),
        leadingContent = {
            Icon(
                painter = painterResource(id = item.iconResId),
                contentDescription = null,
                tint = colorResource(id = R.color.information_icon)
            )
        },
        text = {
            Text(text = stringResource(id = item.titleResId))
        },
        trailingContent = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null
            )
        },
    )
}
