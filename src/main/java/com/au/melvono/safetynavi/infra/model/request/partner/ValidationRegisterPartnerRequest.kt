/*
 * Wraps one partner's name, platform and phone number in a serializable request body whose
 * platform field reuses a response model type.
 */
package com.au.melvono.safetynavi.infra.model.request.partner

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PlatformResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ValidationRegisterPartnerRequest(
    val partner: PartnerRequest
) {
    /**
     * All three fields are non-null and have no defaults, so each must be supplied when building
     * or decoding this object.
     */
    @Serializable
    @Keep
    data class PartnerRequest(
        val name: String,
        val platform: PlatformResponse,
        val phoneNumber: String
    )
}
