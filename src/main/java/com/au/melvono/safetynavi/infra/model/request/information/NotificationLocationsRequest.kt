/*
 * Serializable request body that sends one device location fix for several partnership IDs at
 * once.
 */
package com.au.melvono.safetynavi.infra.model.request.information

import androidx.annotation.Keep
import app.poi.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Coordinates and accuracy are sent as strings, datetime goes through LocalDateTimeSerializer, and
 * batteryLevel may be null.
 */
@Keep
@Serializable
data class NotificationLocationsRequest(
    val partnershipIds: List<String>,
    val lat: String,
    val lon: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val datetime: LocalDateTime,
    val accuracyDistance: String,
    val batteryLevel: Int?
)
