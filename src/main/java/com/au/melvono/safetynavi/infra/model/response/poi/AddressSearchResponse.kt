/*
 * Decodes a search result as a required coordinate plus an optional spot and address, each null
 * when absent from input.
 */
package com.au.melvono.safetynavi.infra.model.response.poi

import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AddressSearchResponse(
    val coord: Coordinate,
    val spot: Spot? = null,
    val address: Address? = null,
)
