/*
 * Serializable login payload holding one ID token, which may be null.
 */
package com.au.melvono.safetynavi.infra.model.request.auth

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LoginRequest(
    val idToken: String?
)
