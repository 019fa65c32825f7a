package com.au.melvono.safetynavi.infra.model.request.settings

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 設定削除リクエスト
 */
@Serializable
@Keep
data class DeleteSettingRequest(
    val settingId: String,
    val partnershipId: String,
)
