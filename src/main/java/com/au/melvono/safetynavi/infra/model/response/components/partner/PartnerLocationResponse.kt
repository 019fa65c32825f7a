/*
 * Pairs a partnership with that partner's location as a serializable response model.
 */
package com.au.melvono.safetynavi.infra.model.response.components.partner

import com.au.melvono.safetynavi.infra.model.response.components.location.LocationResponse
import kotlinx.serialization.Serializable

/**
 * location defaults to null, so decoding still succeeds when the field is absent.
 */
@Serializable
data class PartnerLocationResponse(val partnership: PartnershipResponse, val location: LocationResponse? = null)
