/*
 * Carries one token string as a kotlinx.serialization class, which @Keep protects from shrinking.
 */
package com.au.melvono.safetynavi.infra.model.response.components.account

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class AuthorizationResponse (
    val token:String,
)
