/*
 * Lists the hour-duration choices a search response can carry, encoded through a custom
 * serializer.
 */
package com.au.melvono.safetynavi.infra.model.response.components.search

import app.serialization.response.DurationHourResponseSerializer
import kotlinx.serialization.Serializable

@Serializable(DurationHourResponseSerializer::class)
enum class DurationHourResponse {
    ONE,
    THREE,
    SIX,
    TWELVE,
    OTHER,
}
