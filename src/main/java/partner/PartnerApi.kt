/*
 * Retrofit service for the partner endpoints, called by PartnerRemoteSource, which wraps each call
 * in safeApiCall or safeApiCallList. Each suspend method maps to one path under v2, resolved
 * against the base URL of the Retrofit instance that creates it. Reads are GET with @Query
 * parameters, and writes are POST with a request object as the @Body. Every method returns the
 * Retrofit Response rather than the bare body, so a non-2xx status reaches the caller as a
 * Response, not an exception. The Unit results carry only that status.
 */
package partner

import com.au.melvono.safetynavi.infra.model.request.partner.PartnerRegisterApproveRequest
import com.au.melvono.safetynavi.infra.model.request.partner.PartnerRegisterDeleteRequest
import com.au.melvono.safetynavi.infra.model.request.partner.PartnerRegisterRejectRequest
import com.au.melvono.safetynavi.infra.model.request.partner.RegisterPartnerMutualRequest
import com.au.melvono.safetynavi.infra.model.request.partner.RegisterPartnerRequest
import com.au.melvono.safetynavi.infra.model.request.partner.UpdatePartnerRequest
import com.au.melvono.safetynavi.infra.model.request.partner.UpdateV2PartnerRequest
import com.au.melvono.safetynavi.infra.model.request.partner.ValidationRegisterPartnerRequest
import com.au.melvono.safetynavi.infra.model.response.common.Items
import com.au.melvono.safetynavi.infra.model.response.components.history.HistoriesLocationsResponse
import com.au.melvono.safetynavi.infra.model.response.components.history.LocationHistorySummaryResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.PartnershipResponse
import com.au.melvono.safetynavi.infra.model.response.components.partner.ValidationRegisterPartnerResponse
import com.au.melvono.safetynavi.infra.model.response.components.tracking.TrackingDailyResponse
import com.au.melvono.safetynavi.infra.model.response.components.tracking.TrackingLatestResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Partnerships of a user: registration, approval, changes, their locations and histories.
 */
interface PartnerApi {

    /**
     * The partnerships of userId, wrapped in Items; PartnerRemoteSource turns each one into a
     * BffPartnership.
     */
    @GET("v2/partnerships")
    suspend fun fetchPartnerships(@Query("userId") userId: String): Response<Items<PartnershipResponse>>

    /**
     * The latest tracked locations of userId's partners, as Items of TrackingLatestResponse.
     */
    @GET("v2/partnerships/locations/latest")
    suspend fun fetchPartnerLocationList(@Query("userId") userId: String): Response<Items<TrackingLatestResponse>>

    /** [date] is yyyy-MM-dd; the track covers that day from 00:00 to 24:00. */
    @GET("v2/partnerships/locations/daily")
    suspend fun fetchPartnerCommandLocation(
        @Query("partnershipId") partnershipId: String,
        @Query("date") date: String,
    ): Response<TrackingDailyResponse>

    /** [functionTypes] and [partnershipIds] are comma-separated; [date] is yyyy-MM-dd. */
    @GET("v2/histories")
    suspend fun fetchLocationHistorySummaryList(
        @Query("functionTypes") functionTypes: String?,
        @Query("partnershipIds") partnershipIds: String?,
        @Query("userId") userId: String,
        @Query("date") date: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Response<Items<LocationHistorySummaryResponse>>

    /**
     * The locations of one history, looked up by historyId; PartnerRemoteSource converts the body
     * with toHistoriesLocations.
     */
    @GET("v2/histories/locations")
    suspend fun fetchHistoryLocationList(@Query("historyId") historyId: String): Response<HistoriesLocationsResponse>

    /**
     * Checks a partner before registration; getPartnerDetail turns the response body into a
     * BffValidationRegisterPartner.
     */
    @POST("v2/partners/validation")
    suspend fun validateRegisterPartner(@Body request: ValidationRegisterPartnerRequest): Response<ValidationRegisterPartnerResponse>

    /**
     * Registers a partner; the body is Unit, so only the status tells whether it worked.
     */
    @POST("v2/partners")
    suspend fun registerPartner(@Body request: RegisterPartnerRequest): Response<Unit>

    /**
     * One request carries both the user's side and the partner's side of a mutual registration.
     */
    @POST("v2/partners/mutual")
    suspend fun registerMutualPartner(@Body request: RegisterPartnerMutualRequest): Response<Unit>

    /**
     * Approves the registration named by the request's id, with the approver's platform and phone
     * number attached.
     */
    @POST("v2/partners/approve")
    suspend fun approvePartner(@Body request: PartnerRegisterApproveRequest): Response<Unit>

    @POST("v2/partners/reject")
    suspend fun rejectPartner(@Body request: PartnerRegisterRejectRequest): Response<Unit>

    /**
     * Sends its request to the partners path; deleteV2Partner sends the same request type to the
     * partnerships path.
     */
    @POST("v2/partners/delete")
    suspend fun deletePartner(@Body request: PartnerRegisterDeleteRequest): Response<Unit>

    @POST("v2/partnerships/delete")
    suspend fun deleteV2Partner(@Body request: PartnerRegisterDeleteRequest): Response<Unit>

    /**
     * Takes the full UpdatePartnerRequest, with the user and the partner's platform and phone
     * number; PartnerRemoteSource's updatePartnerOnPlatform and updatePartnership both call this.
     */
    @POST("v2/partners/update")
    suspend fun updatePartner(@Body request: UpdatePartnerRequest): Response<Unit>

    /**
     * Takes only the partnership id, the user id, and the partner's name and icon;
     * PartnerRemoteSource's updatePartner calls this one.
     */
    @POST("v2/partnerships/update")
    suspend fun updateV2Partner(@Body request: UpdateV2PartnerRequest): Response<Unit>
}
