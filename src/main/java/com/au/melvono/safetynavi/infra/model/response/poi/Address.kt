/*
 * Decoded address entry whose name, code and hasChildren flag are all required when deserializing.
 */
package com.au.melvono.safetynavi.infra.model.response.poi

import kotlinx.serialization.Serializable

@Serializable
data class Address(
    val name: String,
    val code: String,
    val hasChildren: Boolean,
)
