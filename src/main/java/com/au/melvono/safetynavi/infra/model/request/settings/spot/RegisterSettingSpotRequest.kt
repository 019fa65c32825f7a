/*
 * Request body for registering a spot setting, which carries no id, repetition or time, unlike the
 * area update.
 */
package com.au.melvono.safetynavi.infra.model.request.settings.spot

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.search.SearchAreaResponse
import kotlinx.serialization.Serializable

/**
 * Only the search area is nested here, reusing its response type as the request shape.
 */
@Serializable
@Keep
data class RegisterSettingSpotRequest(
    val partnershipId: String,
    val isActive: Boolean,
    val notificationName: String,
    val searchArea: SearchAreaResponse,
)
