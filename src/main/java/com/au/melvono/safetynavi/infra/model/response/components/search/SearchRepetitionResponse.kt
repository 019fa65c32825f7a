/*
 * Describes how a search repeats: a type, plus a date and weekdays that decode as null when
 * missing.
 */
package com.au.melvono.safetynavi.infra.model.response.components.search

import androidx.annotation.Keep
import app.poi.LocalDateTimeSerializer
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

@Serializable
@Keep
data class SearchRepetitionResponse(
    val type: TypeResponse,
    @Serializable(with = LocalDateTimeSerializer::class)
    val date: LocalDateTime? = null,
    val daysOfWeek: List<DayOfWeekResponse>? = null,
)
