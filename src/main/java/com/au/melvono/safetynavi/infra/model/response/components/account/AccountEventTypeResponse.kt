/*
 * Kinds of account event that a server response can carry.
 */
package com.au.melvono.safetynavi.infra.model.response.components.account

enum class AccountEventTypeResponse {
    USER_PROPS_CHANGED,
    PAYMENTS_CHANGED,
    AU_ID_INTEGRATED,
}
