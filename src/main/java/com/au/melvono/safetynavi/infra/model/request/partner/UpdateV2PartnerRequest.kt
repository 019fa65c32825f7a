/*
 * Serializable request body pairing a partnership ID and a user ID, which the KDoc leaves
 * undescribed, with the partner fields to send.
 */
package com.au.melvono.safetynavi.infra.model.request.partner

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * パートナー情報を更新するためのリクエスト
 *
 * @property partnershipId パートナーシップID
 * @property partner パートナー情報
 */
@Serializable
@Keep
data class UpdateV2PartnerRequest(
    val partnershipId: String,
    val userId: String,
    val partner: PartnerRequest,
) {
    /**
     * Both fields are nullable, so one request can carry a name, an icon ID, both, or neither.
     */
    @Serializable
    @Keep
    data class PartnerRequest(
        val name: String?,
        val iconId: Int?,
    )
}
