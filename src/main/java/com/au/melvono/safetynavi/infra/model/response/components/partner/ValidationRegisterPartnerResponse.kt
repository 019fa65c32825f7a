/*
 * Describes the decoded answer to a partner-registration check: whether the partnership is valid,
 * whether it is an add or a modify, the partnerships involved, and an optional error. Kotlinx
 * serialization maps each property name to the JSON key of the same name.
 */
package com.au.melvono.safetynavi.infra.model.response.components.partner

import androidx.annotation.Keep
import app.member.MemberState
import com.au.melvono.safetynavi.infra.model.response.components.account.PaymentTypeResponse
import com.au.melvono.safetynavi.infra.model.response.components.error.ErrorResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because error defaults to null, a payload without an error field still decodes.
 */
@Serializable
@Keep
data class ValidationRegisterPartnerResponse(
    val validPartnership: Boolean,
    val modificationType: ModificationTypeResponse,
    val partnerships: List<MamorinoPartnershipResponse>,
    val error: ErrorResponse? = null
) {
    @Serializable
    @Keep
    enum class ModificationTypeResponse {
        /**
         * The JSON strings "add" and "modify" decode to ADD and MODIFY; the enum maps no other
         * strings.
         */
        @SerialName("add")
        ADD,

        @SerialName("modify")
        MODIFY,
    }

    /**
     * When paymentTypes is absent it becomes an empty list, and registerStatus is decoded as
     * MemberState, so that type must be serializable too.
     */
    @Serializable
    @Keep
    data class MamorinoPartnershipResponse(
        val partnershipId: String,
        val partner: PartnerResponse,
        val userPhoneNumber: String,
        val registerStatus: MemberState,
        val paymentTypes: List<PaymentTypeResponse> = listOf(),
    )
}
