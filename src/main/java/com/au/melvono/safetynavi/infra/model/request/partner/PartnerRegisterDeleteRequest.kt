package com.au.melvono.safetynavi.infra.model.request.partner

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * パートナー登録削除リクエスト
 */
@Keep
@Serializable
data class PartnerRegisterDeleteRequest(
    val partnershipId: String
)
