/*
 * Carries a single token string from a response.
 */
package com.au.melvono.safetynavi.infra.model.response.components.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless the input supplies token.
 */
@Serializable
@Keep
data class UserTokenResponse(
    val token: String, // トークン
)
