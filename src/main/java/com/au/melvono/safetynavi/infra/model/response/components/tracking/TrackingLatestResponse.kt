/*
 * Holds the partnership with its most recent tracking entry.
 */
package com.au.melvono.safetynavi.infra.model.response.components.tracking

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.TrackingPartnershipResponse
import kotlinx.serialization.Serializable

/**
 * `tracking` is nullable, so a payload may hold a partnership with no entry at all.
 */
@Keep
@Serializable
data class TrackingLatestResponse(
    val partnership: TrackingPartnershipResponse,
    val tracking: TrackingResponse?,
)
