/*
 * Serializable request body for one location log, with coordinates, accuracy and timestamp as
 * strings and battery level as an integer.
 */
package com.au.melvono.safetynavi.infra.model.request.logging

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LoggingRequest(
    val lat: String,
    val lon: String,
    val accuracyDistance: String,
    val batteryLevel: Int,
    val datetime: String
)
