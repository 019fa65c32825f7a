/*
 * Holds a spot's name and code, both required when decoding.
 */
package com.au.melvono.safetynavi.infra.model.response.components.poi

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SpotResponse(
    val name: String,
    val code: String
)
