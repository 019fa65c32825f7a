/*
 * Holds one location-history entry that kotlinx.serialization can encode and decode, nesting the
 * partner, command, search time and search area responses.
 */
package com.au.melvono.safetynavi.infra.model.response.components.history

import app.poi.LocalDateTimeSerializer
import com.au.melvono.safetynavi.infra.model.response.components.command.CommandResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnerResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchAreaResponse
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchTimeResponse
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * Only id and partner lack defaults, so decoding fails without them; other fields become null when
 * absent, and datetime needs LocalDateTimeSerializer since java.time types have no built-in
 * serializer.
 */
@Serializable
data class LocationHistorySummaryResponse(
    val id: String,
    val partner: PartnerResponse,
    val functionType: FunctionTypeResponse? = null,
    val command: CommandResponse? = null,
    val searchTime: SearchTimeResponse? = null,
    val settingName: String? = null,
    val searchArea: SearchAreaResponse? = null,
    @Serializable(with = LocalDateTimeSerializer::class) val datetime: LocalDateTime? = null,
)
