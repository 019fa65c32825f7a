package com.au.melvono.safetynavi.infra.model.request.partner

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * パートナー登録拒否リクエスト
 */
@Keep
@Serializable
data class PartnerRegisterRejectRequest(
    val partnershipId: String
)
