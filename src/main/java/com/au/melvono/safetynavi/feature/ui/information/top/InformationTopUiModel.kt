package com.au.melvono.safetynavi.feature.ui.information.top

/**
 * おすすめ情報のトップ画面の [Composable] に必要なデータ
 */
data class InformationTopUiModel(
    val informationContents: List<InformationContentsUiModel>
)
