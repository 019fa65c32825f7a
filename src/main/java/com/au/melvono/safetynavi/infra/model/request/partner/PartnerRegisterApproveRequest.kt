/*
 * Serializable request body that approves a partner registration, pairing a partnership ID with a
 * nested partner object.
 */
package com.au.melvono.safetynavi.infra.model.request.partner

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PlatformResponse
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PartnerRegisterApproveRequest(
    val partnershipId: String,
    val partner: ApprovePartnerRequest,
) {
    /**
     * Nested object serialized under the partner key; its platform type is reused from the
     * response models.
     */
    @Keep
    @Serializable
    data class ApprovePartnerRequest(
        val platform: PlatformResponse,
        val phoneNumber: String,
    )
}
