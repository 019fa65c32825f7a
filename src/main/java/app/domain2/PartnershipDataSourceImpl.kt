package app.domain2

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import repository.partner.PartnerRepository

class PartnershipDataSourceImpl constructor(
    private val partnerRepository: PartnerRepository,
) : PartnershipDataSource {

    override suspend fun loadPartnerships(): Result<Unit> {
        return partnerRepository.loadPartnerships()
    }


    /**
     * Replaces only the partner's icon, in copies, and saves the whole partnership.
     */
    override suspend fun updatePartnerIcon(partnership: BffPartnership, icon: UserIcon): Result<Unit> {
        val modifiedPartnership = partnership.copy(
            partner = partnership.partner.copy(icon = icon),
        )
        return partnerRepository.savePartnership(modifiedPartnership)
    }

    /**
     * Throws IllegalArgumentException when no stored partnership has the same partnershipId. Use
     * findPartnershipById to get null instead.
     */
    override fun findPartnership(partnership: BffPartnership): BffPartnership {
        return requireNotNull(partnerRepository.getPartnerships().find { it.partnershipId == partnership.partnershipId })
    }

    override fun setPartnerFlag(flag: Boolean) {
        partnerRepository.setPartnerFlag(flag)
    }

    override suspend fun deletePartnership(partnership: BffPartnership): Result<Unit> {
        // The repository's removal result is returned as is.
        val deletionResult = partnerRepository.removePartnership(partnership.partnershipId)

        return deletionResult
    }

    override suspend fun findPartnershipById(partnershipId: String): BffPartnership? {
        return partnerRepository.getPartnerships().find { it.partnershipId == partnershipId }
    }

    override suspend fun switchPartnership(partnership: BffPartnership): Result<Unit> {
        // Switchable platforms have the partnership removed rather than selected. Every other
        // platform is selected by id.
        return if (BffPlatform.isSwitchable(partnership.partner.platform)) {
            partnerRepository.removePartnership(partnership.partnershipId)
        } else {
            partnerRepository.selectPartnership(partnership.partnershipId)
        }
    }

    override suspend fun updatePartnership(partnership: BffPartnership): Result<Unit> {
        return partnerRepository.updatePartnership(partnership)
    }


}
