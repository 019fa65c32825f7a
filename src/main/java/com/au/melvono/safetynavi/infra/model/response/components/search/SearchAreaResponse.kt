/*
 * Describes a circular search area as a center point and a radius in meters, kept from shrinking
 * and serializable.
 */
package com.au.melvono.safetynavi.infra.model.response.components.search

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.poi.PoiResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SearchAreaResponse(
    val centerPoint: PoiResponse,
    val radiusMeter: Int,
)
