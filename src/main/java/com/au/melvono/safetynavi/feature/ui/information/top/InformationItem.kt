/*
 * Lists the rows of the notification-settings top screen, each pairing an icon drawable with a
 * title string resource, in declaration order.
 */
package com.au.melvono.safetynavi.feature.ui.information.top

import res.R

/**
 * お知らせ設定のサブカテゴリ (トップ画面の行)
 *
 * @property iconResId 行のアイコン
 * @property titleResId 行のタイトル
 */
enum class InformationItem(val iconResId: Int, val titleResId: Int) {
    SPOT(R.drawable.ic_spot_area, R.string.functionSpot),
    AREA(R.drawable.informationAreaIcon, R.string.functionArea),
    TIMER(R.drawable.icon_timer, R.string.functionTimer),
    BATTERY(R.drawable.ic_information_setting, R.string.functionBatteryNotification),
}
