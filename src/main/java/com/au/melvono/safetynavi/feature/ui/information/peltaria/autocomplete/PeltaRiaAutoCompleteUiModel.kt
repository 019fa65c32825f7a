/*
 * Immutable autocomplete screen state: the typed word, matching POIs, an optional dialog, and
 * loading and error flags; the defaults give an empty, idle screen.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.autocomplete

import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class PeltaRiaAutoCompleteUiModel(
    val word: String = "",
    val poiList: List<Poi> = listOf(),
    val dialogUiModel: ComposeDialogUiModel? = null,
    val isLoading: Boolean = false,
    val isError: Boolean = false
)
