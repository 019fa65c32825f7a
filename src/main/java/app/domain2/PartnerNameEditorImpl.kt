/*
 * Renames a partner by copying the partnership with a copied partner whose name is replaced, then
 * passing that copy to PartnerRepository.updatePartner and returning its Result.
 */
package app.domain2

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import repository.partner.PartnerRepository
import javax.inject.Inject

class PartnerNameEditorImpl @Inject constructor(
    private val partnerRepository: PartnerRepository,
) : PartnerNameEditor {

    override suspend fun updatePartnerName(partnership: BffPartnership, name: String): Result<Unit> {
        val modifiedPartnership = partnership.copy(
            partner = partnership.partner.copy(name = name),
        )
        return partnerRepository.updatePartner(modifiedPartnership)
    }


}
