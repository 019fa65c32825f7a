/*
 * Decodes a user record with contact details, mail registration state and a flag for whether the
 * terms should be shown.
 */
package com.au.melvono.safetynavi.infra.model.response.components.user

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.common.IconResponse
import kotlinx.serialization.Serializable
import session.membership.MembershipState

/**
 * Nullable fields default to null when their key is absent, while id, hash and showsTerms have no
 * default, so the input must supply them.
 */
@Serializable
@Keep
data class UserResponse(
    val id: String,// ユーザー識別子
    val hash: String,// ハッシュ
    val name: String? = null,// ユーザー名
    val icon: IconResponse? = null, // ユーザーアイコン
    val phoneNumber: String? = null, // 電話番号
    val mailAddress: String? = null, // メールアドレス
    val mailRegisterStatus: MembershipState? = null, // メール登録状態
    val showsTerms: Boolean, // 利用規約表示
)
