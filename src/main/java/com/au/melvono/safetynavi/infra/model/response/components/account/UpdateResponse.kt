/*
 * Serializable pair of a token string and a PartnerType; with no @SerialName, the serialized key
 * of the PartnerType is map.
 */
package com.au.melvono.safetynavi.infra.model.response.components.account

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnerType
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class UpdateResponse (
    val token:String,
    val map:PartnerType,
)
