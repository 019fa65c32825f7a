/*
 * Holds one decoded setting: its id, a nested partnership and whether it is active.
 */
package com.au.melvono.safetynavi.infra.model.response.components.setting

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnershipResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class FindSettingResponse(
    val id: String,
    val partnership: PartnershipResponse,
    val isActive: Boolean
)
