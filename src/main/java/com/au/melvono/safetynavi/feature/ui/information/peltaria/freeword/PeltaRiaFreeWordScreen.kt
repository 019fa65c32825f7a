/*
 * Shows the results of a free-word search as a screen with a disabled top bar holding the searched
 * word, a tab row, and a horizontal pager with one POI list per search type. One PagerState is
 * created at the top and shared by the tab row and the pager: tapping a tab scrolls the pager, and
 * swiping the pager changes the selected tab. Tab positions, page indices and the list chosen for
 * each page all follow the order of PeltaRiaType.entries. The loading and error flags hide the
 * tabs and replace the content of every page, and a dialog model, when present, is drawn over the
 * content.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword

import app.dialog2.DialogAction
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.peltaria.ui.PeltaRiaTopAppBar
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import dialog.commonAlertDialog
import kotlinx.coroutines.launch
import app.ui.list.CommonListItem
import res.ColorIds
import res.IconIds
import app.res.StringIds
import search.SpotSearchType as PeltaRiaType

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PeltaRiaFreeWordScreen(
    uiModel: PeltaRiaFreeWordUiModel,
    initialTab: PeltaRiaType,
    onClickTextField: () -> Unit,
    onClickNavigationIcon: () -> Unit,
    onClickPoiRow: (poi: Poi) -> Unit,
) {
    // Created once here and passed to both the tab row and the contents, so the selected tab and
    // the visible page read and write the same state.
    val pagerState = rememberTabPagerState(initialTab)
    Scaffold(topBar = {
        Column(modifier = Modifier.shadow(4.dp)) {
            // The bar is only a button back to editing: search and text-change callbacks do
            // nothing, the field is disabled, and the current word is shown as placeholder text.
            PeltaRiaTopAppBar(
                onSearch = {},
                onChangeTextFieldValue = {},
                placeholder = uiModel.word,
                enabled = false,
                onClickNavigationIcon = onClickNavigationIcon,
                onClick = onClickTextField,
            )
            // When results are not ready the tabs are hidden, but the pager below still exists and
            // each of its pages shows the loading indicator or error row instead.
            if (!(uiModel.isLoading || uiModel.isError)) {
                PeltaRiaFreeWordTabRow(pagerState = pagerState)
            }
        }
    }) { paddingValues ->
        PeltaRiaFreeWordContents(
            modifier = Modifier.padding(paddingValues),
            uiModel = uiModel,
            pagerState = pagerState,
            onClickPoiRow = onClickPoiRow,
        )
        // Drawn after the contents inside the scaffold body, so it appears on top of them; a null
        // dialogUiModel shows no dialog.
        uiModel.dialogUiModel?.let { commonAlertDialog(uiModel = it) }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun rememberTabPagerState(tab: PeltaRiaType): PagerState {
    // Every enum value is in entries, so indexOf gives its position; for example, a type declared
    // second opens on page 1. Page count is the entries count, which keeps page and tab indices
    // one-to-one.
    return rememberPagerState(
        initialPage = PeltaRiaType.entries.indexOf(tab),
        pageCount = { PeltaRiaType.entries.count() },
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PeltaRiaFreeWordContents(
    modifier: Modifier = Modifier,
    uiModel: PeltaRiaFreeWordUiModel,
    pagerState: PagerState,
    onClickPoiRow: (poi: Poi) -> Unit,
) {
    Column(
        modifier = modifier
            .background(colorResource(ColorIds.background))
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each page runs the same when, so loading and error replace the content of every page,
        // not only the current one.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.background(MaterialTheme.colors.surface),
            verticalAlignment = Alignment.Top,
        ) { page ->
            when {
                // Loading is checked first, so when both isLoading and isError are true the
                // loading indicator is shown.
                uiModel.isLoading -> {
                    composeLoading(modifier, DialogAction.CancelDialog)
                }
                uiModel.isError -> {
                    ErrorRow()
                }
                else -> {
                    // The page index goes into PoiList, which turns it back into a PeltaRiaType to
                    // pick the spot or address list.
                    PoiList(tabIndex = page, uiModel = uiModel, onClickPoiRow = onClickPoiRow)
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PeltaRiaFreeWordTabRow(pagerState: PagerState) {
    // Selection and indicator both read pagerState.currentPage, so a swipe recomposes the row with
    // the new tab highlighted. The indicator is a 4dp bar inset 16dp on each side, with fully
    // rounded top corners.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = MaterialTheme.colors.surface,
        indicator = { tabPositions ->
            Box(
                Modifier
                    .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    .height(4.dp)
                    .padding(horizontal = 16.dp)
                    .background(
                        color = colorResource(ColorIds.accent),
                        shape = RoundedCornerShape(
                            topStartPercent = 100,
                            topEndPercent = 100,
                        ),
                    ),
            )
        },
        divider = { Divider() },
    ) {
        // animateScrollToPage is a suspend function and Tab's onClick is not, so the click
        // launches it in a scope tied to this composition.
        val coroutineScope = rememberCoroutineScope()
        // Tabs are emitted in entries order, the same order as the pages, so index serves as both
        // tab index and page index.
        PeltaRiaType.entries.forEachIndexed { index, peltaRiaType ->
            val isSelected = (index == pagerState.currentPage)
            Tab(
                selected = isSelected,
                onClick = {
                    coroutineScope.launch {
                        // The page is animated to rather than jumped to, and currentPage changes
                        // during the scroll, so the indicator moves with it.
                        pagerState.animateScrollToPage(page = index)
                    }
                },
                text = {
                    val contentColor =
                        if (isSelected) {
                            // The icon and label get an explicit tint and color, accent when
                            // selected; otherwise they take the content color that Tab provides
                            // from selectedContentColor or unselectedContentColor.
                            colorResource(ColorIds.accent)
                        } else {
                            LocalContentColor.current
                        }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(peltaRiaType.iconRes),
                            contentDescription = null,
                            tint = contentColor,
                        )
                        Text(
                            text = stringResource(id = peltaRiaType.labelRes),
                            modifier = Modifier.padding(start = 8.dp),
                            style =
                            AppTypography
                                .regular16
                                .copy(color = contentColor),
                        )
                    }
                },
                selectedContentColor = colorResource(id = ColorIds.textPrimary),
                unselectedContentColor = colorResource(id = ColorIds.textSecondary),
            )
        }
    }
}

/**
 * This when is exhaustive, so each new PeltaRiaType needs an icon here and a label below.
 */
private val PeltaRiaType.iconRes
    get() =
        when (this) {
            PeltaRiaType.SPOT -> IconIds.spotTab
            PeltaRiaType.ADDRESS -> IconIds.addressTab
        }

private val PeltaRiaType.labelRes
    get() =
        when (this) {
            PeltaRiaType.SPOT -> StringIds.spotTab
            PeltaRiaType.ADDRESS -> StringIds.addressTab
        }

@Composable
private fun ErrorRow(modifier: Modifier = Modifier) {
    // A single list item with the search-error text; the pager draws it on every page while
    // isError is set.
    CommonListItem(
        modifier = modifier,
        text = {
            Text(text = stringResource(StringIds.searchError))
        },
    )
}

@Composable
private fun PoiList(
    modifier: Modifier = Modifier,
    tabIndex: Int,
    uiModel: PeltaRiaFreeWordUiModel,
    onClickPoiRow: (poi: Poi) -> Unit,
) {
    LazyColumn(modifier = modifier, contentPadding = PaddingValues(vertical = 8.dp)) {
        // Pages map to tabs by their position in PeltaRiaType.entries, and the pager's page
        // count is that same entries count, so any page index is a valid position here.
        val items = when (PeltaRiaType.entries[tabIndex]) {
            PeltaRiaType.SPOT    -> uiModel.spotList
            PeltaRiaType.ADDRESS -> uiModel.addressList
        }
        // An empty list still shows one row with the empty-result text instead of a blank page.
        if (items.isEmpty()) {
            item {
                CommonListItem(
                    text = {
                        Text(text = stringResource(StringIds.emptyResult))
                    },
                )
            }
        } else {
            // A row counts as a child only when it is a Poi.Address equal to the first element of
            // addressList. This is checked by equality, not by position, and items that are not
            // Address are never children.
            items(items) { poi ->
                val isChild = poi is Poi.Address &&
                    poi == uiModel.addressList.firstOrNull()   // index==0 の要素

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    PoiRow(
                        poi = poi,
                        isChild = isChild,
                        onClick = onClickPoiRow,
                    )

                    // No divider follows the item equal to the last list element. Child rows use a
                    // divider with a 56dp start inset and 16dp end inset, while other rows use
                    // 16dp on both sides.
                    if (poi != items.lastOrNull()) {
                        Divider(
                            modifier = Modifier.then(
                                if (isChild)
                                    Modifier.padding(start = 56.dp, end = 16.dp)
                                else
                                    Modifier.padding(horizontal = 16.dp)
                            )
                        )
                    }
                    // Adds an 8dp gap below the child row only.
                    if (isChild) Spacer(Modifier.height(8.dp))
                }
            }
        }
    }
}

@Composable
private fun PoiRow(
    poi: Poi,
    isChild: Boolean,
    onClick: (Poi) -> Unit,
) {
    // The whole row is clickable and passes its own poi to the callback.
    CommonListItem(
        modifier = Modifier.clickable { onClick(poi) },
        leadingContent = if (isChild) {
            {
                // Child rows get a 14dp address icon in front, and their text is the
                // childAddressFormat string filled with poi.name instead of the bare name.
                Icon(
                    painter = painterResource(IconIds.addressTab),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )
            }
        } else null,
        text = {
            Text(text = if (isChild) {
                stringResource(StringIds.childAddressFormat, poi.name)
            } else {
                poi.name
            })
        },
        subText = if ((poi as? Poi.Spot)?.addressName.isNullOrBlank().not()) {
            {
                // Reached only when poi is a Spot whose addressName is neither null nor blank, so
                // the cast succeeds here; the elvis is needed only because addressName's type is
                // nullable. For example, an addressName of "   " gives no subtext.
                Text(
                    text  = (poi as Poi.Spot).addressName ?: "",
                    color = colorResource(ColorIds.textPrimary),
                )
            }
        } else null,
        trailingContent = if ((poi as? Poi.Address)?.hasChildren == true && !isChild) {
            {
                // The chevron appears only on an Address with hasChildren set to true, and never
                // on the child row itself, even if that row has children.
                Icon(
                    painter = painterResource(IconIds.chevronRight),
                    contentDescription = null,
                )
            }
        } else null,
    )
}
