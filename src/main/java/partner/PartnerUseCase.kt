package partner

import app.location2.MapComponents
import app.partnerinfo.toPartnerInfo
import app.bff.BffLocationHistorySummary
import app.bff.FunctionType
import app.partnership.BffHistoriesLocations
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import repository.partner.PartnerRepository
import java.time.LocalDate
import javax.inject.Inject

/**
 * The partners' locations for the map tab and the location histories for the history tab, read
 * through the partner repository.
 */
class PartnerUseCase @Inject constructor(
    private val partnerRepository: PartnerRepository,
    private val mapComponents: MapComponents,
) {
    /** Puts these partners' last locations on the map as their markers, in place of the partner markers shown. */
    fun submit(partners: List<BffPartnerLocation>) {
        mapComponents.controller.clearMarkers()
        partners.forEach { mapComponents.controller.showLocationInfo(it.toPartnerInfo()) }
    }

    /** The partners with their last locations. */
    suspend fun loadPartners(): Result<List<BffPartnerLocation>> = partnerRepository.fetchPartnerLocationList()

    /**
     * One page of history summaries, newest first, of the given functions and partners (all when
     * null or empty) on or before [filteredDate] (today when null).
     */
    suspend fun fetchSummaries(
        target: List<FunctionType>?,
        memberIds: List<BffPartnership>?,
        filteredDate: LocalDate?,
        count: Int = 50,
        offset: Int = 0,
    ): Result<List<BffLocationHistorySummary>> = partnerRepository.fetchLocationHistorySummaryList(
        functionTypes = target.orEmpty(),
        partnerIds = memberIds.orEmpty().map { it.partnershipId },
        date = filteredDate ?: LocalDate.now(),
        limit = count,
        offset = offset,
    )

    /** The summary and locations of one history. */
    suspend fun fetch(id: String): Result<BffHistoriesLocations> = partnerRepository.fetchHistoryLocationList(id)
}
