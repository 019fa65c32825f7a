/*
 * Pairs a required CoordResponse with an optional SpotResponse and AddressResponse; both default
 * to null, so input may omit them.
 */
package com.au.melvono.safetynavi.infra.model.response.components.poi

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.common.CoordResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PoiResponse(
    val coord: CoordResponse,
    val spot: SpotResponse? = null,
    val address: AddressResponse? = null
)
