/*
 * Holds a decoded hash string and a list of partnerships, either of which may be null.
 */
package com.au.melvono.safetynavi.infra.model.response.components.user

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnershipResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UserHashWithPartnershipsResponse (
  val hash: String?,
  val partnerships: List<PartnershipResponse>?,
)
