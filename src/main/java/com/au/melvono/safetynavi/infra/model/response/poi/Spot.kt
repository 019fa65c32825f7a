/*
 * Decoded spot entry whose name and code are both required in input.
 */
package com.au.melvono.safetynavi.infra.model.response.poi

import kotlinx.serialization.Serializable

@Serializable
data class Spot(
    val name: String,
    val code: String,
)
