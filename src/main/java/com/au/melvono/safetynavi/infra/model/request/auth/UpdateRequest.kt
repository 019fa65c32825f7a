/*
 * Serializable update payload; platform, auth mode and notification token are required, ID token
 * nullable.
 */
package com.au.melvono.safetynavi.infra.model.request.auth

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UpdateRequest(
    val platform: String,
    val authMode: String,
    val idToken: String?,
    val notificationToken: String
)
