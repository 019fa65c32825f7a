/*
 * Serializable request body that registers a new timer setting; it carries no id, and its schedule
 * reuses the repetition and time response types.
 */
package com.au.melvono.safetynavi.infra.model.request.settings.timer

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchRepetitionResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchTimeResponse
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RegisterSettingTimerRequest(
    val partnershipId: String,
    val isActive: Boolean,
    val notificationName: String,
    val searchRepetition: SearchRepetitionResponse,
    val searchTime: SearchTimeResponse,
)
