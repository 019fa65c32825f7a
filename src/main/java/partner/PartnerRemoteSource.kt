/*
 * Implements the partner data source by turning each domain call into one PartnerApi request and
 * each response into a Bff domain type. Arguments are reshaped on the way out: LocalDate becomes
 * its ISO text, lists become comma-joined strings or null, icons go through toNameAndColorDto and
 * platforms through toPlatformResponse. Each call runs inside safeApiCall or safeApiCallList, and
 * its Result is mapped with the matching converter. The class holds no state beyond the injected
 * api, so calls need no particular order.
 */
package partner

import app.bff.BffLocationHistorySummary
import app.bff.BffTrackingLocations
import app.bff.FunctionType
import app.convert.icon
import app.convert.toHistoriesLocations
import app.convert.toLocationHistorySummary
import app.convert.toNameAndColorDto
import app.convert.toPartnerLocation
import app.convert.toPartnership
import app.convert.toPlatformResponse
import app.convert.toTrackingDaily
import app.convert.toValidationResult
import app.datasource.api.safeApiCall
import app.datasource.api.safeApiCallList
import app.partnership.BffHistoriesLocations
import app.partnership.BffValidationRegisterPartner
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.infra.model.request.partner.PartnerRegisterApproveRequest
import com.au.melvono.safetynavi.infra.model.request.partner.PartnerRegisterDeleteRequest
import com.au.melvono.safetynavi.infra.model.request.partner.PartnerRegisterRejectRequest
import com.au.melvono.safetynavi.infra.model.request.partner.RegisterPartnerMutualRequest
import com.au.melvono.safetynavi.infra.model.request.partner.RegisterPartnerRequest
import com.au.melvono.safetynavi.infra.model.request.partner.UpdatePartnerRequest
import com.au.melvono.safetynavi.infra.model.request.partner.UpdateV2PartnerRequest
import com.au.melvono.safetynavi.infra.model.request.partner.ValidationRegisterPartnerRequest
import com.au.melvono.safetynavi.infra.model.request.user.UserRequest
import com.au.melvono.safetynavi.infra.model.response.components.partner.PlatformResponse
import java.time.LocalDate
import repository.partner.PartnerRemoteDataSource
import javax.inject.Inject

/**
 * [PartnerRemoteDataSource] over [PartnerApi]. Dates go out as yyyy-MM-dd, lists of function
 * types and partnership ids comma-separated; this device's own platform is sent as android.
 */
class PartnerRemoteSource @Inject constructor(private val api: PartnerApi) : PartnerRemoteDataSource {

    /**
     * safeApiCallList takes the list out of the Items wrapper, and each element is converted one
     * at a time with toPartnership.
     */
    override suspend fun fetchPartnerships(userId: String): Result<List<BffPartnership>> =
        safeApiCallList { api.fetchPartnerships(userId) }.map { list -> list.map { it.toPartnership() } }

    /**
     * Same shape as fetchPartnerships, with each entry converted by toPartnerLocation.
     */
    override suspend fun fetchPartnerLocationList(userId: String): Result<List<BffPartnerLocation>> =
        safeApiCallList { api.fetchPartnerLocationList(userId) }.map { list -> list.map { it.toPartnerLocation() } }

    /**
     * id goes out as the partnershipId query, and the date text comes from LocalDate.toString,
     * which zero-pads month and day.
     */
    override suspend fun fetchPartnerCommandLocation(id: String, date: LocalDate): Result<BffTrackingLocations> =
        safeApiCall { api.fetchPartnerCommandLocation(id, date.toString()) }.map { it.toTrackingDaily() }

    /**
     * limit and offset pass through unchanged; PartnerUseCase pages with a default limit of 50
     * starting at offset 0.
     */
    override suspend fun fetchLocationHistorySummaryList(
        functionTypes: List<FunctionType>,
        partnerIds: List<String>,
        userId: String,
        date: LocalDate,
        limit: Int,
        offset: Int,
    ): Result<List<BffLocationHistorySummary>> = safeApiCallList {
        // An empty list becomes null through takeIf, and Retrofit leaves a null @Query out of the
        // URL. For example, partnerIds p1 and p2 go out as partnershipIds=p1,p2, while an empty
        // partnerIds sends no partnershipIds parameter at all. The same holds for functionTypes,
        // which are joined by each type's icon serial name.
        api.fetchLocationHistorySummaryList(
            functionTypes = functionTypes.takeIf { it.isNotEmpty() }?.joinToString(",") { it.icon.serialName() },
            partnershipIds = partnerIds.takeIf { it.isNotEmpty() }?.joinToString(","),
            userId = userId,
            date = date.toString(),
            limit = limit,
            offset = offset,
        )
    }.map { list -> list.map { it.toLocationHistorySummary() } }

    /**
     * historyId is the only query, and the answer is converted with toHistoriesLocations.
     */
    override suspend fun fetchHistoryLocationList(id: String): Result<BffHistoriesLocations> =
        safeApiCall { api.fetchHistoryLocationList(id) }.map { it.toHistoriesLocations() }

    /**
     * Sends the partner's name, platform and phone number to the validation endpoint and converts
     * the answer with toValidationResult; the icon is not part of this request.
     */
    override suspend fun getPartnerDetail(partner: BffPartner): Result<BffValidationRegisterPartner> = safeApiCall {
        api.validateRegisterPartner(
            ValidationRegisterPartnerRequest(
                ValidationRegisterPartnerRequest.PartnerRequest(partner.name, partner.platform.toPlatformResponse(), partner.phoneNumber),
            ),
        )
    }.map { it.toValidationResult() }

    /**
     * Unlike getPartnerDetail, this request includes the icon, in its toNameAndColorDto form, next
     * to the name, platform and phone number.
     */
    override suspend fun registerPartner(partner: BffPartner): Result<Unit> = safeApiCall {
        api.registerPartner(
            RegisterPartnerRequest(
                RegisterPartnerRequest.PartnerRequest(
                    name = partner.name,
                    iconId = partner.icon.toNameAndColorDto(),
                    platform = partner.platform.toPlatformResponse(),
                    phoneNumber = partner.phoneNumber,
                ),
            ),
        )
    }

    /** [name] is the partner's user id (found by its QR token); [nickname] the name given to the partner. */
    override suspend fun registerMutualPartner(
        userId: String,
        userPhoneNumber: String,
        icon: UserIcon,
        name: String,
        nickname: String,
    ): Result<Unit> = safeApiCall {
        // The user's side carries userId and userPhoneNumber; the partner's side carries the id,
        // the nickname and the icon.
        api.registerMutualPartner(
            RegisterPartnerMutualRequest(
                user = RegisterPartnerMutualRequest.UserMutualRequest(userId, PlatformResponse.ANDROID, userPhoneNumber),
                partner = RegisterPartnerMutualRequest.PartnerMutualRequest(
                    id = name,
                    phoneNumber = "",
                    name = nickname,
                    iconId = icon.toNameAndColorDto(),
                ),
            ),
        )
    }

    /**
     * id names the registration; phoneNumber is passed through as given inside the approval part.
     */
    override suspend fun approvePartner(id: String, phoneNumber: String): Result<Unit> = safeApiCall {
        api.approvePartner(
            PartnerRegisterApproveRequest(id, PartnerRegisterApproveRequest.ApprovePartnerRequest(PlatformResponse.ANDROID, phoneNumber)),
        )
    }

    override suspend fun rejectPartner(id: String): Result<Unit> =
        safeApiCall { api.rejectPartner(PartnerRegisterRejectRequest(id)) }

    /**
     * Reject and both deletes wrap only the id; deletePartner and deleteV2Partner build the same
     * request but reach different paths.
     */
    override suspend fun deletePartner(id: String): Result<Unit> =
        safeApiCall { api.deletePartner(PartnerRegisterDeleteRequest(id)) }

    override suspend fun deleteV2Partner(id: String): Result<Unit> =
        safeApiCall { api.deleteV2Partner(PartnerRegisterDeleteRequest(id)) }

    /**
     * Goes to the V2 update endpoint, so the partner's platform and phone number are not sent,
     * only its name and icon with the two ids.
     */
    override suspend fun updatePartner(userId: String, partnership: BffPartnership): Result<Unit> = safeApiCall {
        api.updateV2Partner(
            UpdateV2PartnerRequest(
                partnershipId = partnership.partnershipId,
                userId = userId,
                partner = UpdateV2PartnerRequest.PartnerRequest(partnership.partner.name, partnership.partner.icon.toNameAndColorDto()),
            ),
        )
    }

    /**
     * Goes to the partners update endpoint with the full partner from toUpdateRequest; the user
     * part carries userId and a null phone number.
     */
    override suspend fun updatePartnerOnPlatform(userId: String, partnership: BffPartnership): Result<Unit> =
        safeApiCall { api.updatePartner(partnership.toUpdateRequest(UserRequest(userId, null))) }

    /**
     * Same as updatePartnerOnPlatform, except that the user part carries user.phoneNumber.
     */
    override suspend fun updatePartnership(user: BffUser, partnership: BffPartnership): Result<Unit> =
        safeApiCall { api.updatePartner(partnership.toUpdateRequest(UserRequest(user.id, user.phoneNumber))) }

    /**
     * Shared by the two methods above: copies partnershipId and the partner's name, icon, platform
     * and phone number, and uses the caller's UserRequest as the user.
     */
    private fun BffPartnership.toUpdateRequest(user: UserRequest) = UpdatePartnerRequest(
        partnershipId = partnershipId,
        user = user,
        partner = UpdatePartnerRequest.PartnerRequest(
            name = partner.name,
            iconId = partner.icon.toNameAndColorDto(),
            platform = partner.platform.toPlatformResponse(),
            phoneNumber = partner.phoneNumber,
        ),
    )

}
