/*
 * Decodes one notification history entry from a response, keeping only its string id.
 */
package com.au.melvono.safetynavi.infra.model.response.components.notification

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NotificationHistoryResponse(val id: String)
