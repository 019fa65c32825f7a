/*
 * Serializable request body holding the complete state of one timer setting; its repetition and
 * time fields reuse the search response models, so they share those models' serialized shape.
 */
package com.au.melvono.safetynavi.infra.model.request.settings.timer

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchRepetitionResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchTimeResponse
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UpdateSettingTimerRequest(
    val id: String,
    val partnershipId: String,
    val isActive: Boolean,
    val notificationName: String,
    val searchRepetition: SearchRepetitionResponse,
    val searchTime: SearchTimeResponse,
)
