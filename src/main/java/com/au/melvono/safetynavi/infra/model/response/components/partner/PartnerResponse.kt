/*
 * Describes one partner as decoded from a response: name, optional account name, platform, phone
 * number and optional icon.
 */
package com.au.melvono.safetynavi.infra.model.response.components.partner

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.common.IconResponse
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class; icon alone defaults to null, so
 * it may be absent.
 */
@Keep
@Serializable
data class PartnerResponse(
    val name: String,
    val accountName: String?,
    val platform: PlatformResponse,
    val phoneNumber: String,
    val icon: IconResponse? = null,
)
