/*
 * Serializable payload naming a user by userId, with optional name, iconId and phoneNumber that
 * default to null.
 */
package com.au.melvono.safetynavi.infra.model.request.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UserUpdateRequest(
    val userId:String,
    val name:String? = null,
    val iconId:Int? = null,
    val phoneNumber:String? = null
)
