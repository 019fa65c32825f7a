/*
 * Serializable request body nesting one user record and one partner record, each with an id and
 * phone number; it only holds data.
 */
package com.au.melvono.safetynavi.infra.model.request.partner

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PlatformResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RegisterPartnerMutualRequest(
    val user: UserMutualRequest,
    val partner: PartnerMutualRequest,
) {

    /**
     * The platform field reuses the response-side PlatformResponse type, so it serializes the same
     * way as in responses.
     */
    @Serializable
    @Keep
    data class UserMutualRequest(
        val id: String,
        val platform: PlatformResponse,
        val phoneNumber: String,
    )

    /**
     * name and iconId may be null but have no defaults, so callers must pass them explicitly.
     */
    @Serializable
    @Keep
    data class PartnerMutualRequest(
        val id: String,
        val phoneNumber: String,
        val name: String?,
        val iconId: Int?,
    )
}
