/*
 * Declares suspend calls that each wrap their answer in Result. Several calls take the user id as
 * an explicit string, while PartnerRepository's calls of the same names take none. Partnership
 * changes address the partnership by an id string or pass a whole BffPartnership, depending on the
 * call.
 */
package repository.partner

import app.bff.BffLocationHistorySummary
import app.bff.BffTrackingLocations
import app.bff.FunctionType
import app.partnership.BffHistoriesLocations
import app.partnership.BffValidationRegisterPartner
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import java.time.LocalDate

/**
 * Partnerships on the server: registration and its approval, changes, the partners' locations
 * and the location histories.
 */
interface PartnerRemoteDataSource {
    /**
     * Both list reads need userId; PartnerRepository.fetchPartnerLocationList takes no arguments.
     */
    suspend fun fetchPartnerships(userId: String): Result<List<BffPartnership>>

    suspend fun fetchPartnerLocationList(userId: String): Result<List<BffPartnerLocation>>

    suspend fun fetchPartnerCommandLocation(id: String, date: LocalDate): Result<BffTrackingLocations>

    /**
     * Histories are asked for by function types, partner ids, one date and a limit and offset
     * pair; only the userId argument is missing from PartnerRepository's version.
     */
    suspend fun fetchLocationHistorySummaryList(
        functionTypes: List<FunctionType>,
        partnerIds: List<String>,
        userId: String,
        date: LocalDate,
        limit: Int,
        offset: Int,
    ): Result<List<BffLocationHistorySummary>>

    suspend fun fetchHistoryLocationList(id: String): Result<BffHistoriesLocations>

    suspend fun getPartnerDetail(partner: BffPartner): Result<BffValidationRegisterPartner>

    suspend fun registerPartner(partner: BffPartner): Result<Unit>

    /**
     * Needs the user's own id and phone number besides the name, nickname and icon;
     * PartnerRepository.registerMutualPartner takes only the last three.
     */
    suspend fun registerMutualPartner(
        userId: String,
        userPhoneNumber: String,
        icon: UserIcon,
        name: String,
        nickname: String,
    ): Result<Unit>

    /**
     * Approval takes a phone number as well as the id, while PartnerRepository.approvePartner
     * takes only the id.
     */
    suspend fun approvePartner(id: String, phoneNumber: String): Result<Unit>

    suspend fun rejectPartner(id: String): Result<Unit>

    /**
     * deletePartner and deleteV2Partner are separate calls with the same signature, so a caller
     * must pick the one that fits the partnership.
     */
    suspend fun deletePartner(id: String): Result<Unit>

    suspend fun deleteV2Partner(id: String): Result<Unit>

    /**
     * updatePartner and updatePartnerOnPlatform take a userId string, while updatePartnership
     * takes a whole BffUser.
     */
    suspend fun updatePartner(userId: String, partnership: BffPartnership): Result<Unit>

    suspend fun updatePartnerOnPlatform(userId: String, partnership: BffPartnership): Result<Unit>

    suspend fun updatePartnership(user: BffUser, partnership: BffPartnership): Result<Unit>
}
