/*
 * Holds one decoded tracking sample: its time, coordinate, accuracy level and a battery level that
 * may be null.
 */
package com.au.melvono.safetynavi.infra.model.response.components.tracking

import androidx.annotation.Keep
import app.motion.Level
import app.poi.LocalDateTimeSerializer
import com.au.melvono.safetynavi.infra.model.response.components.common.CoordResponse
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * The datetime property needs the custom serializer because kotlinx.serialization has no built-in
 * one for LocalDateTime.
 */
@Serializable
@Keep
data class TrackingResponse (
  @Serializable(with = LocalDateTimeSerializer::class)
  val datetime: LocalDateTime,
  val coord: CoordResponse,
  val accuracy: Level,
  val batteryLevel: Int?
)
