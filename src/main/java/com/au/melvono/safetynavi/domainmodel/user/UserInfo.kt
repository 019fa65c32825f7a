/*
 * Serializable user record where only id is non-null; the name, icon, phone number, mail address,
 * mail status and terms agreement may each be null.
 */
package com.au.melvono.safetynavi.domainmodel.user

import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    val id: String,
    val name: String?,
    val userIcon: UserIcon?,
    val phoneNumber: String?,
    val mailAddress: String?,
    val mailRegisterStatus: String?,
    val agreesOnTerms: Boolean? // 利用規約に同意しているかどうか
)
