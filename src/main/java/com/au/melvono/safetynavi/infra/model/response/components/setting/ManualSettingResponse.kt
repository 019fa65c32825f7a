/*
 * Holds one decoded setting: an id, a nested partnership and an active flag.
 */
package com.au.melvono.safetynavi.infra.model.response.components.setting

import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnershipResponse
import kotlinx.serialization.Serializable

/**
 * Decoding fails if any of the three keys is missing.
 */
@Serializable
data class ManualSettingResponse(
    val id: String,
    val partnership: PartnershipResponse,
    val isActive: Boolean
)
