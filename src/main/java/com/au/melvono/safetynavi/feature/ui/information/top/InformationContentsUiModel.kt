package com.au.melvono.safetynavi.feature.ui.information.top

/**
 * コンテンツリストUIモデル
 *
 * @property categoryRes カテゴリー文字列リソースID
 * @property subCategoryList サブカテゴリーリスト
 */
data class InformationContentsUiModel(
    val categoryRes: Int,
    val subCategoryList: List<InformationItem>
)
