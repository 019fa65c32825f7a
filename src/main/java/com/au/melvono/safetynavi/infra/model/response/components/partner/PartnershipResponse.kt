package com.au.melvono.safetynavi.infra.model.response.components.partner

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.account.PaymentTypeResponse
import app.member.MemberState
import kotlinx.serialization.Serializable

/**
 * パートナーシップ情報レスポンス
 */
@Serializable
@Keep
data class PartnershipResponse(
    /** パートナーシップID */
    val partnershipId: String,
    /** パートナー情報 */
    val partner: PartnerResponse,
    /** 登録状態 */
    val registerStatus: MemberState,
    /** 契約決済方法タイプリスト */
    val paymentTypes: List<PaymentTypeResponse> = listOf()
)
