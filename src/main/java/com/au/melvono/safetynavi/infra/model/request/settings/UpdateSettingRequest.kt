package com.au.melvono.safetynavi.infra.model.request.settings

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 設定更新リクエスト
 */
@Serializable
@Keep
data class UpdateSettingRequest(
    val id: String,
    val partnershipId: String,
    val isActive: Boolean,
)
