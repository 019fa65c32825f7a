/*
 * Lists the minute-interval choices a search response can carry; encoding goes through a custom
 * serializer, not the constant names.
 */
package com.au.melvono.safetynavi.infra.model.response.components.search

import app.serialization.response.IntervalMinuteResponseSerializer
import kotlinx.serialization.Serializable

@Serializable(IntervalMinuteResponseSerializer::class)
enum class IntervalMinuteResponse {
    FIVE,
    TEN,
    TWENTY,
    THIRTY,
    SIXTY,
    ONE_HUNDRED_TWENTY,
    OTHER,
}
