/*
 * Holds a search time window decoded with kotlinx.serialization; only start is required, and a
 * missing end, duration or interval decodes as null.
 */
package com.au.melvono.safetynavi.infra.model.response.components.search

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SearchTimeResponse(
    val start: String,
    val end: String? = null,
    val durationHour: DurationHourResponse? = null,
    val intervalMinute: IntervalMinuteResponse? = null,
)
