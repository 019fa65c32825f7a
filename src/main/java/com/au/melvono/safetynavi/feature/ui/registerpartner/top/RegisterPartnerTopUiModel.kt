/*
 * Holds the partner QR code screen state: the code URI, the remaining token time, and the loading
 * and error flags.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.top

import android.net.Uri
import kotlin.time.Duration

data class RegisterPartnerTopUiModel(
    val qrCodeUri: Uri?,
    val isEnablePlatformCase: Boolean,
    val timeRemaining: Duration,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
) {
    // 残り時間が有効期限から REFRESH_THRESHOLD を引いた値を下回っているか
    val isExpiringSoon = timeRemaining.inWholeSeconds <
        RegisterPartnerTopViewModel.TOKEN_LIFETIME.inWholeSeconds - RegisterPartnerTopViewModel.REFRESH_THRESHOLD.inWholeSeconds
}
