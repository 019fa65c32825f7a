/*
 * Holds the free-word screen state: the search word, the spot and address results, an optional
 * dialog, and the loading and error flags. Only word is required; the other fields default to
 * empty lists, null or false.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.freeword

import com.au.melvono.safetynavi.domainmodel.poi.Poi
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class PeltaRiaFreeWordUiModel(
    // 検索文字列
    val word: String,
    // スポットリスト
    val spotList: List<Poi.Spot> = emptyList(),
    // 住所リスト
    val addressList: List<Poi.Address> = emptyList(),
    // ダイアログ
    val dialogUiModel: ComposeDialogUiModel? = null,
    // ローディングの表示
    val isLoading: Boolean = false,
    // エラーの表示
    val isError: Boolean = false
)
