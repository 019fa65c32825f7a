/*
 * Holds one timer setting decoded with kotlinx.serialization: an id, a partnership, an active
 * flag, a notification name, and the search repetition and time.
 */
package com.au.melvono.safetynavi.infra.model.response.components.setting

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnershipResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchRepetitionResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchTimeResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TimerSettingResponse(
    val id: String,
    val partnership: PartnershipResponse,
    val isActive: Boolean,
    val notificationName: String,
    val searchRepetition: SearchRepetitionResponse,
    val searchTime: SearchTimeResponse
)
