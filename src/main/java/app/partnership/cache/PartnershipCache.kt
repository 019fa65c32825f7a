/*
 * Keeps a process-wide, in-memory list of partnerships grouped by user hash in a state flow that
 * starts as null. setUserHashPartnerships replaces the whole list. The two update methods rewrite
 * matching entries through copies and never add entries. Until the full list is set, both update
 * methods leave the state null and getPartnerships returns null.
 */
package app.partnership.cache

import app.bff.BffUserHashWithPartnerships
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import repository.partner.PartnerLocalDataSource

object PartnershipCache : PartnerLocalDataSource {

    /**
     * Null means the list was never set, which differs from an empty list.
     */
    private val userHashPartnershipsState = MutableStateFlow<List<BffUserHashWithPartnerships>?>(null)

    override fun setUserHashPartnerships(userHashWithPartnershipsList: List<BffUserHashWithPartnerships>) {
        userHashPartnershipsState.update { userHashWithPartnershipsList }
    }

    /**
     * Returns null when no list is set or no hash matches, and uses the first matching entry if
     * hashes repeat.
     */
    override fun getPartnerships(userHash: String) = userHashPartnershipsState.value
        ?.firstOrNull { it.hash == userHash }
        ?.partnerships

    override fun updatePartnership(userHash: String, partnership: BffPartnership) {
        // Every entry with the hash is rewritten, and only partnerships with the same id are
        // swapped. For example, updating id 7 under hash "a" leaves id 7 under other hashes
        // unchanged, and an id that is not present is not added.
        userHashPartnershipsState.update { userHashPartnerships ->
            userHashPartnerships?.map { userHashWithPartnerships ->
                if (userHashWithPartnerships.hash == userHash) {
                    userHashWithPartnerships.copy(
                        partnerships = userHashWithPartnerships.partnerships.map {
                            if (it.partnershipId == partnership.partnershipId) partnership
                            else it
                        },
                    )
                } else userHashWithPartnerships
            }
        }
    }

    override fun setPartnerships(userHash: String, partnershipList: List<BffPartnership>) {
        // The given list replaces the partnerships of every entry with this hash, and an absent
        // hash creates no entry.
        userHashPartnershipsState.update { userHashPartnerships ->
            userHashPartnerships?.map { userHashWithPartnerships ->
                if (userHashWithPartnerships.hash == userHash) {
                    userHashWithPartnerships.copy(
                        partnerships = partnershipList
                    )
                } else {
                    userHashWithPartnerships
                }
            }
        }
    }
}
