package com.au.melvono.safetynavi.feature.ui.information.timer.detail

import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting

/**
 * タイマー通知設定詳細画面の表示内容
 *
 * @property setting 表示するタイマー通知設定
 */
data class InformationTimerDetailUiModel(
    val setting: BffTimerSetting,
)
