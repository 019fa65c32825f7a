/*
 * Holds one decoded location report: acquisition time, coordinates with an accuracy level, and
 * optional command, area flag, address, movement state and battery level.
 */
package com.au.melvono.safetynavi.infra.model.response.components.location

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.command.CommandResponse
import com.au.melvono.safetynavi.infra.model.response.components.common.CoordResponse
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.motion.Level
import app.motion.MoveState
import app.poi.LocalDateTimeSerializer

/**
 * The timestamp needs LocalDateTimeSerializer because kotlinx.serialization has no built-in
 * java.time serializer; fields defaulting to null may be absent from input.
 */
@Serializable
@Keep
data class LocationResponse(
    @Serializable(with = LocalDateTimeSerializer::class)
    val acquisitionDatetime: LocalDateTime,
    val command: CommandResponse? = null,
    val coord: CoordResponse,
    val accuracy: Level,
    val isInArea: Boolean? = null,
    val addressName: String? = null,
    val moveType: MoveState? = null,
    val batteryLevel: Int? = null,
)
