package com.au.melvono.safetynavi.infra.model.request.settings.area

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchAreaResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchRepetitionResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchTimeResponse
import kotlinx.serialization.Serializable

/**
 * 見守り設定新規登録(area)リクエスト
 */
@Serializable
@Keep
data class RegisterSettingAreaRequest(
    val partnershipId: String,
    val isActive: Boolean,
    val notificationName: String,
    val searchRepetition: SearchRepetitionResponse,
    val searchArea: SearchAreaResponse,
    val searchTime: SearchTimeResponse,
)
