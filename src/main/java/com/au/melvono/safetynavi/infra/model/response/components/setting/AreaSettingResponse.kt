/*
 * Models one area notification setting decoded from a response, grouping an id, a partnership, an
 * active flag and a name with nested search repetition, area and time settings.
 */
package com.au.melvono.safetynavi.infra.model.response.components.setting

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnershipResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchAreaResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchRepetitionResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchTimeResponse
import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization fails decoding with an exception when any
 * key is absent, and a null value for any of them is also rejected.
 */
@Serializable
@Keep
data class AreaSettingResponse(
    val id: String,
    val partnership: PartnershipResponse,
    val isActive: Boolean,
    val notificationName: String,
    val searchRepetition: SearchRepetitionResponse,
    val searchArea: SearchAreaResponse,
    val searchTime: SearchTimeResponse,
)
