/*
 * Composable text for a header date, formatted with the fixed DateTimePattern.yyyyMd_with_unit
 * pattern.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.util.DateTimePattern
import java.time.LocalDate

/** ヘッダーの日付テキスト（null安全 & フォーマット固定） */
internal class StickyHeaderDateText(
    private val date: LocalDate?,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // A null date shows an empty string, so the header still renders without a date.
        Text(
            text = date?.format(DateTimePattern.yyyyMd_with_unit.toFormatter()) ?: ""
        )
    }
}
