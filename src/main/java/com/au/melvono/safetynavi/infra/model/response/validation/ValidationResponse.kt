/*
 * Declares the serializable response that reports whether a partnership is valid, its modification
 * type, the related partnerships and an optional message; @Keep stops code shrinking from removing
 * it.
 */
package com.au.melvono.safetynavi.infra.model.response.validation

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnershipResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.ValidationRegisterPartnerResponse.ModificationTypeResponse
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ValidationResponse(
    val validPartnership: Boolean,
    val modificationType: ModificationTypeResponse,
    val partnerships: List<PartnershipResponse>,
    val message: String?
)
