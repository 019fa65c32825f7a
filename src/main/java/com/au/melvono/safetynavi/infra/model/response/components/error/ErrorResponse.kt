/*
 * Serializable error model: message is required, while code is decoded through
 * ErrorCodeResponseSerializer and defaults to null when the field is missing from the payload.
 */
package com.au.melvono.safetynavi.infra.model.response.components.error

import androidx.annotation.Keep
import errorcode.ErrorCode
import kotlinx.serialization.Serializable
import app.serialization.response.ErrorCodeResponseSerializer

@Serializable
@Keep
data class ErrorResponse(
    @Serializable(with = ErrorCodeResponseSerializer::class)
    val code: ErrorCode? = null,
    val message: String,
)
