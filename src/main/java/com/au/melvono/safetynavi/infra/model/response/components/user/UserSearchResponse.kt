/*
 * Pairs a decoded user with optional partner data as one search result.
 */
package com.au.melvono.safetynavi.infra.model.response.components.user

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnerResponse
import kotlinx.serialization.Serializable

/**
 * An omitted partner decodes as null, but user is required.
 */
@Serializable
@Keep
data class UserSearchResponse(
    val user: UserResponse, // ユーザー
    val partner: PartnerResponse? = null, // 提携社データ
)
