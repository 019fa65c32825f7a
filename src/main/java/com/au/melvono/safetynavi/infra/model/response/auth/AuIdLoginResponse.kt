/*
 * Holds a decoded login reply: numeric result, its type and optional detail.
 */
package com.au.melvono.safetynavi.infra.model.response.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuIdLoginResponse(
    val result: Int,
    val resultType: String,
    val resultDetail: String?
)
