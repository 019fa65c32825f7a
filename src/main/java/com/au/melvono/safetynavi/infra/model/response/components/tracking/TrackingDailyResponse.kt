/*
 * Holds one day's tracking payload, decoded and encoded with kotlinx.serialization: a start and
 * end timestamp, the partnership, and its list of tracking entries.
 */
package com.au.melvono.safetynavi.infra.model.response.components.tracking

import androidx.annotation.Keep
import app.poi.LocalDateTimeSerializer
import com.au.melvono.safetynavi.infra.model.response.components.partner.TrackingPartnershipResponse
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TrackingDailyResponse(
    @Serializable(with = LocalDateTimeSerializer::class)
    val startDateTime: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val endDateTime: LocalDateTime,
    val partnership: TrackingPartnershipResponse,
    val trackings: List<TrackingResponse>,
)
