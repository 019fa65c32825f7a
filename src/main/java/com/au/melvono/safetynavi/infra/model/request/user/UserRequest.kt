/*
 * Serializable user request keyed by id, where phoneNumber may be null.
 */
package com.au.melvono.safetynavi.infra.model.request.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserRequest(
    val id: String,
    val phoneNumber: String?,
)
