/*
 * A decoded setting record that links an id to a nested partnership and an active flag.
 */
package com.au.melvono.safetynavi.infra.model.response.components.setting

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnershipResponse
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present when decoding.
 */
@Serializable
@Keep
data class BatterySettingResponse(
    val id: String,
    val partnership: PartnershipResponse,
    val isActive: Boolean
)
