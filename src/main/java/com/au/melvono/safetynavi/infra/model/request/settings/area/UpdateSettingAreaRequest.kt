/*
 * Request body for updating an existing area setting, serialized with kotlinx.serialization, with
 * the search repetition, area and time response models reused as nested values.
 */
package com.au.melvono.safetynavi.infra.model.request.settings.area

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchAreaResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchRepetitionResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchTimeResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UpdateSettingAreaRequest(
    val id: String,
    val partnershipId: String,
    val isActive: Boolean,
    val notificationName: String,
    val searchRepetition: SearchRepetitionResponse,
    val searchArea: SearchAreaResponse,
    val searchTime: SearchTimeResponse,
)
