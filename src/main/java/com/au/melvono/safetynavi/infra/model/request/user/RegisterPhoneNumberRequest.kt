/*
 * Phone number registration body; sendMode has no default, so callers must pass null explicitly.
 */
package com.au.melvono.safetynavi.infra.model.request.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RegisterPhoneNumberRequest(
    val phoneNumber: String,
    val sendMode: String?,
)
