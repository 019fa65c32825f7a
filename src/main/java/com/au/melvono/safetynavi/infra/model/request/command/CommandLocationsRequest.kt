/*
 * Serializable request body that pairs a single partnership ID with a function type; @Keep stops
 * code shrinking from removing the class.
 */
package com.au.melvono.safetynavi.infra.model.request.command

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.history.FunctionTypeResponse
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CommandLocationsRequest(val partnershipId: String, val functionType: FunctionTypeResponse)
