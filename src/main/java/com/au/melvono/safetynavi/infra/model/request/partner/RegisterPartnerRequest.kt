/*
 * Serializable request body for registering a partner, nesting the partner's details under a
 * single partner field.
 */
package com.au.melvono.safetynavi.infra.model.request.partner

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PlatformResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RegisterPartnerRequest(
    val partner: PartnerRequest
) {
    /**
     * iconId is nullable, and platform reuses the PlatformResponse type for the request.
     */
    @Serializable
    @Keep
    data class PartnerRequest(
        val name: String,
        val iconId: Int?,
        val platform: PlatformResponse,
        val phoneNumber: String
    )
}
