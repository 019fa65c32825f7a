/*
 * Groups a command and a partner with the list of locations for them into one serializable
 * response.
 */
package com.au.melvono.safetynavi.infra.model.response.components.location

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.command.CommandResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnerResponse
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CommandLocationsResponse(
    val command: CommandResponse,
    val partner: PartnerResponse,
    val locations: List<LocationResponse>
)
