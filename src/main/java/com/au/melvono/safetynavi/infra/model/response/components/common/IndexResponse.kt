/*
 * Serializable response model carrying the integers total, limit and offset, all of which are
 * required.
 */
package com.au.melvono.safetynavi.infra.model.response.components.common

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IndexResponse
    (
    val total: Int,
    val limit: Int,
    val offset: Int
)
