package com.au.melvono.safetynavi.feature.ui.information.peltaria.map

import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

/**
 * 周辺のスポット検索（マップ）のUI表示モデル
 */
data class PeltaRiaMapUiModel(
    val searchArea: BffSearchArea?,
    val selectedRadiusMeter: Float = 100f,
    val word: String = "",
    val dialogUiModel: ComposeDialogUiModel? = null,
    val isLoading: Boolean = false,
)
