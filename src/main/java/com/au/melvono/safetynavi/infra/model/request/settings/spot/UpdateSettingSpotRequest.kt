/*
 * Serializable request body that updates an existing setting, chosen by id, and reuses the
 * search-area response type as the area sent back.
 */
package com.au.melvono.safetynavi.infra.model.request.settings.spot

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchAreaResponse
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UpdateSettingSpotRequest(
    val id: String,
    val partnershipId: String,
    val isActive: Boolean,
    val notificationName: String,
    val searchArea: SearchAreaResponse,
)
