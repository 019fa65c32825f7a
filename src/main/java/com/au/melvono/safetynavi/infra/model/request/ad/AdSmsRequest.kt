package com.au.melvono.safetynavi.infra.model.request.ad

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 広告送信リクエスト
 */
@Serializable
@Keep
data class AdSmsRequest(
    val phoneNumber: String,
    val scene: String,
    val desiredAd: String?,
    val sendMode: String?
)
