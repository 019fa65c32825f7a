/*
 * Uses the partner's name from a partnership, unchanged, as the label of a partner filter chip.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.runtime.Composable
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership

/**
 * パートナーフィルターのチップに表示するラベル文字列を解決する
 */
internal object PartnerChipLabel {

    /**
     * Marked composable though it reads no composition state, and it returns the name as stored.
     */
    @Composable
    fun partnerName(partnership: BffPartnership): String {
        return partnership.partner.name
    }
}
