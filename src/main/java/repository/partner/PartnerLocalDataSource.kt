package repository.partner

import app.bff.BffUserHashWithPartnerships
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership

/**
 * The partnerships of the account's users kept on the device, keyed by user hash.
 */
interface PartnerLocalDataSource {
    fun setUserHashPartnerships(userHashWithPartnershipsList: List<BffUserHashWithPartnerships>)

    fun getPartnerships(userHash: String): List<BffPartnership>?

    fun updatePartnership(userHash: String, partnership: BffPartnership)

    fun setPartnerships(userHash: String, partnershipList: List<BffPartnership>)
}
