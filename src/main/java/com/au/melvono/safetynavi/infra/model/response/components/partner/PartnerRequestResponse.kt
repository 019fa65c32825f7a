/*
 * Splits partners into those submitted and those received, each decoded as a list of
 * PartnerResponse.
 */
package com.au.melvono.safetynavi.infra.model.response.components.partner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the keys submitPartners and receivePartners onto these differently named
 * properties, and neither list has a default.
 */
@Serializable
data class PartnerRequestResponse(
    @SerialName("submitPartners")
    val submitPartnerList: List<PartnerResponse>,
    @SerialName("receivePartners")
    val receivePartnerList: List<PartnerResponse>,
)
