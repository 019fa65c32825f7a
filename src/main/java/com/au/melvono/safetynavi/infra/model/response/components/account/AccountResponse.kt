/*
 * Models a decoded account payload: its users, an integration flag, and optional payment types,
 * partnership lists and events.
 */
package com.au.melvono.safetynavi.infra.model.response.components.account

import androidx.annotation.Keep
import com.au.melvono.safetynavi.infra.model.response.components.user.UserHashWithPartnershipsResponse
import com.au.melvono.safetynavi.infra.model.response.components.user.UserResponse
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AccountResponse(
    val paymentTypes: List<PaymentTypeResponse>? = null,
    val isIntegrated: Boolean?,
    val users: List<UserResponse>,
    val partnershipsLists: List<UserHashWithPartnershipsResponse>? = null,
    val events: List<AccountEventTypeResponse>? = null,
)
