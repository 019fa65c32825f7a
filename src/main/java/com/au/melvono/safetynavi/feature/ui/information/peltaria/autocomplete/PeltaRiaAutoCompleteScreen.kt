/*
 * Renders a point-of-interest autocomplete screen: a top bar whose text field takes focus when it
 * first appears, over a list whose rows depend on the ui model's word, error flag and result list.
 * Every user action goes back out through callbacks, so the screen keeeps no state of its own
 * apart from the focus requester, and the caller must pass a new ui model for anything to change.
 * A loading indicator and an optional alert dialog are drawn in the same Box as the list, so they
 * sit on top of it.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete

import app.dialog2.DialogAction
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import dialog.commonAlertDialog
import app.ui.list.CommonListItem
import resources.R
import app.peltaria.ui.PeltaRiaTopAppBar

/**
 * Stateless entry point: the text field shows uiModel.word, so typing only appears once the caller
 * handles onChangeTextFieldValue and recomposes with an updated model.
 */
@Composable
fun PeltaRiaAutoCompleteScreen(
    uiModel: PeltaRiaAutoCompleteUiModel,
    onClickNavigationIcon: () -> Unit,
    onChangeTextFieldValue: (String) -> Unit,
    onSearch: () -> Unit,
    onCurrentLocationClick: () -> Unit,
    onClickPoiRow: (Poi) -> Unit,
) {
    Scaffold(
        topBar = {
            val focusRequester = remember { FocusRequester() }
            PeltaRiaTopAppBar(
                modifier = Modifier.focusRequester(focusRequester),
                text = uiModel.word,
                placeholder = stringResource(R.string.spot_search_placeholder),
                onChangeTextFieldValue = onChangeTextFieldValue,
                onSearch = onSearch,
                onClickNavigationIcon = onClickNavigationIcon
            )
            // 表示時に検索欄へフォーカスを要求する
            LaunchedEffect(Unit) {
                // Keyed on Unit, so this runs only when the top bar first enters composition, not
                // on each recomposition as the word changes.
                focusRequester.requestFocus()
            }
        },
    ) { padding ->

        Box(
            modifier = Modifier.padding(padding)
                .fillMaxSize()
                .background(color = colorResource(R.color.spot_search_background)),
        ) {
            LazyColumn(
                modifier = Modifier
                    .background(color = MaterialTheme.colors.surface),
                contentPadding = PaddingValues(vertical = 8.dp),
            ) {
                // Branch order matters: an empty word wins over isError, so an error with no text
                // still shows only the current-location row.
                when {
                    uiModel.word.isEmpty() -> {
                        item {
                            CurrentLocationContents(onClick = onCurrentLocationClick)
                        }
                    }

                    uiModel.isError -> {
                        item {
                            ErrorRow()
                        }
                    }

                    else -> {
                        // An empty poiList draws no result rows, but the search button item below
                        // is still added.
                        items(uiModel.poiList) { poi ->
                            PoiRow(
                                poi = poi,
                                onClick = onClickPoiRow,
                            )
                            // The check uses equality, not position, so any row equal to the last
                            // element also gets no divider; for a list [A, B, A] only B has a
                            // divider under it.
                            if (poi != uiModel.poiList.last()) {
                                Divider(
                                    modifier = Modifier.padding(start = 56.dp),
                                )
                            }
                        }
                        // 現在地表示ボタン、検索ボタンをまとめたもの
                        item {
                            // A one-character word, such as "a", shows the current-location row
                            // above the search button; from two characters on it is hidden.
                            if (uiModel.word.length < 2) {
                                CurrentLocationContents(onClick = onCurrentLocationClick)
                            }
                            // The button label includes the typed word through a format string,
                            // and tapping it uses the same onSearch as the keyboard search action.
                            SearchButton(
                                word = uiModel.word,
                                modifier = Modifier
                                    .padding(vertical = 16.dp, horizontal = 48.dp)
                                    .fillMaxWidth(),
                                onClick = onSearch,
                            )
                        }
                    }
                }
            }
            // Declared after the LazyColumn inside the Box, so the loading indicator is drawn over
            // the list rather than replacing it.
            if (uiModel.isLoading) {
                composeLoading(loadingUiModel = DialogAction.CancelDialog)
            }

            // ダイアログ
            if (uiModel.dialogUiModel != null) {
                // Shown whenever the model carries a dialog model; hiding it depends on the caller
                // clearing that field.
                commonAlertDialog(uiModel.dialogUiModel)
            }

        }
    }
}

/**
 * Row that offers the current location; the whole row is clickable and calls onClick with no
 * argument.
 */
@Composable
private fun CurrentLocationContents(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    CommonListItem(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(color = MaterialTheme.colors.surface),
        leadingContent = {
            Icon(
                painter = painterResource(R.drawable.ic_current_location),
                contentDescription = null,
            )
        },
        text = {
            Text(text = stringResource(R.string.current_location))
        },
    )
}

/**
 * Non-clickable single-line row shown in place of results when the model reports an error.
 */
@Composable
internal fun ErrorRow(modifier: Modifier = Modifier) {
    CommonListItem(
        modifier = modifier,
        text = {
            Text(text = stringResource(R.string.spot_search_error))
        },
    )
}

/**
 * Draws one result row and passes the row's own Poi back through onClick when tapped.
 */
@Composable
private fun PoiRow(
    modifier: Modifier = Modifier,
    poi: Poi,
    onClick: (Poi) -> Unit,
) {
    // 住所名を持つスポットのみ2行目を表示する
    val hasAddressName = poi is Poi.Spot && !poi.addressName.isNullOrBlank()
    // Both icon when expressions have no else branch, so they compile only because Address and
    // Spot cover every Poi; a new subtype needs icons in both places.
    CommonListItem(
        modifier = modifier
            .clickable { onClick(poi) }
            .background(color = MaterialTheme.colors.surface),
        text = {
            Text(text = poi.name)
        },
        subText = if (hasAddressName) {
            {
                // The Spot check lives in a separate boolean, so the compiler cannot smart-cast
                // here; this cast cannot fail, because this lambda is built only when
                // hasAddressName is true.
                val spot = requireNotNull(poi as? Poi.Spot)
                // The address was already checked to be non-blank, so orEmpty only satisfies the
                // nullable type.
                Text(text = spot.addressName.orEmpty())
            }
        } else {
            // A null subText gives a single-line row, used for addresses and for spots whose
            // address name is null or blank.
            null
        },
        leadingContent = {
            Icon(
                painter = painterResource(
                    when (poi) {
                        is Poi.Address -> R.drawable.ic_poi_address
                        is Poi.Spot -> R.drawable.ic_poi_spot
                    }
                ),
                contentDescription = null,
                tint = colorResource(R.color.poi_row_icon),
            )
        },
        trailingContent = {
            Icon(
                painter = painterResource(
                    when (poi) {
                        is Poi.Address -> R.drawable.ic_poi_address_trailing
                        is Poi.Spot -> R.drawable.ic_poi_spot_trailing
                    }
                ),
                contentDescription = null,
                tint = colorResource(R.color.poi_row_trailing_icon),
            )
        },
    )
}

@Composable
private fun SearchButton(
    modifier: Modifier = Modifier,
    word: String,
    onClick: () -> Unit,
) {
    // A height of 40dp with a 20dp corner radius makes the button fully rounded at both ends.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(40.dp),
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(
            width = 1.dp,
            color = colorResource(R.color.search_button),
        ),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            tint = colorResource(R.color.search_button),
        )
        // The word is kept to a single line, so a long word cannot make the button taller than its
        // fixed height.
        Text(
            text = stringResource(R.string.spot_search_button_format, word),
            modifier = Modifier.padding(start = 8.dp),
            maxLines = 1,
            style = AppTypography.buttonText,
        )
    }
}
