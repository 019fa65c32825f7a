/*
 * Serializable request body for updating a partnership, carrying its id, a user payload and the
 * partner's details.
 */
package com.au.melvono.safetynavi.infra.model.request.partner

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.request.user.UserRequest
import com.au.melvono.safetynavi.infra.model.response.components.partner.PlatformResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UpdatePartnerRequest(
    val partnershipId: String,
    val user: UserRequest,
    val partner: PartnerRequest
) {
    /**
     * phoneNumber defaults to null, so callers may omit it; whether that null is sent depends on
     * the Json encodeDefaults setting.
     */
    @Serializable
    @Keep
    data class PartnerRequest(
        val name: String,
        val iconId: Int?,
        val platform: PlatformResponse,
        val phoneNumber: String? = null,
    )
}
