/*
 * Joins device-side and server-side work. The synchronous members read or replace partnerships
 * held in memory or on the device, and the suspend ones go to the server and report through
 * Result. None of the calls takes a user id, so the repository itself supplies whose data is read.
 */
package repository.partner

import app.bff.BffLocationHistorySummary
import app.bff.BffTrackingLocations
import app.bff.BffUserHashWithPartnerships
import app.bff.FunctionType
import app.partnership.BffHistoriesLocations
import app.partnership.BffValidationRegisterPartner
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import java.time.LocalDate

/**
 * The current user's partnerships: kept on the device, synchronized with the server, registered,
 * approved, changed and deleted there; the partners' locations and location histories.
 */
interface PartnerRepository {
    /**
     * A mutable flag that callers can read and set through the interface.
     */
    var needsSync: Boolean

    /**
     * Not suspend and not wrapped in Result, so it cannot wait on the server and returns only what
     * is already held.
     */
    fun getPartnerships(): List<BffPartnership>

    /**
     * Takes the lists for several user hashes at once, the same type that
     * PartnerLocalDataSource.setUserHashPartnerships stores.
     */
    fun saveUserHashWithPartnershipsList(userHashWithPartnershipsList: List<BffUserHashWithPartnerships>)

    /**
     * Answers only Result<Unit>; the synchronized list is read afterwards through getPartnerships.
     */
    suspend fun synchronizePartnershipList(): Result<Unit>

    suspend fun fetchPartnerLocationList(): Result<List<BffPartnerLocation>>

    suspend fun fetchPartnerCommandLocation(id: String, date: LocalDate): Result<BffTrackingLocations>

    /**
     * Same filters and paging as the remote call, without userId.
     */
    suspend fun fetchLocationHistorySummaryList(
        functionTypes: List<FunctionType>,
        partnerIds: List<String>,
        date: LocalDate,
        limit: Int,
        offset: Int,
    ): Result<List<BffLocationHistorySummary>>

    suspend fun fetchHistoryLocationList(id: String): Result<BffHistoriesLocations>

    suspend fun getPartnerDetail(partner: BffPartner): Result<BffValidationRegisterPartner>

    suspend fun registerPartner(partner: BffPartner): Result<Unit>

    /**
     * Takes only the display name, nickname and icon; the user id and phone number the remote call
     * needs are not passed in.
     */
    suspend fun registerMutualPartner(name: String, nickname: String, icon: UserIcon): Result<Unit>

    /**
     * Takes only the id; the phone number the remote approval needs is not passed in.
     */
    suspend fun approvePartner(id: String): Result<Unit>

    suspend fun rejectPartner(id: String): Result<Unit>

    suspend fun deletePartner(id: String): Result<Unit>

    suspend fun deleteV2Partner(id: String): Result<Unit>

    suspend fun updatePartner(partnership: BffPartnership): Result<Unit>

    /**
     * updatePartner and updatePartnership both take just the partnership; which remote call each
     * one reaches is not fixed by this interface.
     */
    suspend fun updatePartnership(partnership: BffPartnership): Result<Unit>
}
