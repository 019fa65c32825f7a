/*
 * Serializable logout payload; its only field, the ID token, may be null.
 */
package com.au.melvono.safetynavi.infra.model.request.auth

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LogoutRequest(
    val idToken: String?
)
