package com.au.melvono.safetynavi.infra.model.response.components.partner

import androidx.annotation.Keep
import app.member.MemberState
import kotlinx.serialization.Serializable

/**
 * GetTrackingパートナーシップ情報レスポンス
 */
@Serializable
@Keep
data class TrackingPartnershipResponse(
    /** パートナーシップID */
    val partnershipId: String,
    /** パートナー情報 */
    val partner: PartnerResponse,
    /** 登録状態 */
    val registerStatus: MemberState,
    /** 利用者電話番号 */
    val userPhoneNumber: String
)
