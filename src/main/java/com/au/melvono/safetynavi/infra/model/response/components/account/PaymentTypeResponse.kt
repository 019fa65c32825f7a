/*
 * Payment types that a server response can carry for an account.
 */
package com.au.melvono.safetynavi.infra.model.response.components.account

enum class PaymentTypeResponse {
    SIMPLE,
    APPLE,
    GOOGLE,
    SMARTPASS,
}
