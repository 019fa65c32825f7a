/*
 * Result of validating a partner registration: whether the partnership is valid, whether it adds
 * or modifies, the matching partnerships and an optional error.
 */
package app.partnership

import app.bff.BffError
import app.bff.LoginProvider
import app.bff.RegisterStatus
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner

data class BffValidationRegisterPartner(
    val validPartnership: Boolean,
    val modificationType: ModificationType,
    val partnerships: List<BffMamorinoPartnership>,
    val error: BffError?
) {
    data class BffMamorinoPartnership(
        val partnershipId: String,
        val partner: BffPartner,
        val userPhoneNumber: String,
        val registerStatus: RegisterStatus,
        val paymentTypes: List<LoginProvider>
    )

    /**
     * Tells whether the registration adds a new partnership or modifies an existing one.
     */
    enum class ModificationType {
        ADD, MODIFY
    }
}
