/*
 * Reads, edits, removes and resynchronizes partnerships through one PartnerRepository, and matches
 * stored entries by partnershipId. Edits are built as copies of the given partnership and passed
 * to updatePartner. Lookups search the current getPartnerships list. setDeleted writes the
 * needsSync flag shared with the other partner classes.
 */
package app.domain2

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import repository.partner.PartnerRepository
import javax.inject.Inject

class PartnershipDataSourceImpl @Inject constructor(
    private val partnerRepository: PartnerRepository,
) : PartnershipDataSource {

    override suspend fun synchronize(): Result<Unit> {
        return partnerRepository.synchronizePartnershipList()
    }


    /**
     * Only the partner icon changes; every other field of the partnership is copied as is before
     * updatePartner.
     */
    override suspend fun updateIcon(partnership: BffPartnership, icon: UserIcon): Result<Unit> {
        val modifiedPartnership = partnership.copy(
            partner = partnership.partner.copy(icon = icon),
        )
        return partnerRepository.updatePartner(modifiedPartnership)
    }

    /**
     * Throws IllegalArgumentException when no stored partnership has the same partnershipId. Use
     * fetchPartnership to get null instead.
     */
    override fun toDisplayPartnership(partnership: BffPartnership): BffPartnership {
        return requireNotNull(partnerRepository.getPartnerships().find { it.partnershipId == partnership.partnershipId })
    }

    /**
     * Shares needsSync with PartnerDataSourceImpl.setLoading and AppRepositoryImpl.refreshUser, so
     * whichever writes last decides what shouldSynchronize returns.
     */
    override fun setDeleted(flag: Boolean) {
        partnerRepository.needsSync = flag
    }

    override suspend fun deletePartnership(partnership: BffPartnership): Result<Unit> {
        val deletionResult = partnerRepository.deleteV2Partner(partnership.partnershipId)

        return deletionResult
    }

    /**
     * Linear search by id; returns null when nothing matches, and the first match when ids repeat.
     */
    override suspend fun fetchPartnership(partnershipId: String): BffPartnership? {
        return partnerRepository.getPartnerships().find { it.partnershipId == partnershipId }
    }

    override suspend fun cancelRequest(partnership: BffPartnership): Result<Unit> {
        // New platforms have the partnership removed; the older ones have the partner request
        // deleted by id.
        return if (BffPlatform.isSupported(partnership.partner.platform)) {
            partnerRepository.deleteV2Partner(partnership.partnershipId)
        } else {
            partnerRepository.deletePartner(partnership.partnershipId)
        }
    }

    override suspend fun resendRequest(partnership: BffPartnership): Result<Unit> {
        return partnerRepository.updatePartnership(partnership)
    }


}
