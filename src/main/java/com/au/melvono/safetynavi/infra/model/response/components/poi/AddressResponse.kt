/*
 * Holds an address entry's name, code and hasChildren flag, decoded with kotlinx.serialization.
 */
package com.au.melvono.safetynavi.infra.model.response.components.poi

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AddressResponse(
    val name: String,
    val code: String,
    val hasChildren: Boolean
)
