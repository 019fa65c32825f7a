/*
 * Serializable, Keep-annotated payload holding one required code string.
 */
package com.au.melvono.safetynavi.infra.model.request.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class VerifyPhoneRequest(
    val code:String
)
