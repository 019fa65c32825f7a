/*
 * Serializable wrapper that nests one AccountResponse under the account key and is kept from
 * shrinking.
 */
package com.au.melvono.safetynavi.infra.model.response.components.account

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class LoginResponse (
    val account:AccountResponse,
)
