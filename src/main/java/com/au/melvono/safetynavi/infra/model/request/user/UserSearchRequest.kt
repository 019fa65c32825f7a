package com.au.melvono.safetynavi.infra.model.request.user

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 유저 검색 리퀘스트
 * 유저 아이디 + 전화번호 + 토큰
 */
@Serializable
@Keep
data class UserSearchRequest(
    val userId:String,
    val phoneNumber:String? = null,
    val token:String? = null
)
