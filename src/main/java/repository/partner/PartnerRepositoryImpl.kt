/*
 * Mediates between a remote partner service, a local partnership cache and analytics, reading the
 * current user's id, hash or phone number from the user store on each call. Location and history
 * reads run on the injected IO dispatcher. Successful partner changes (register, approve, reject,
 * delete, mutual register) trigger a fresh partner-list fetch whose size is sent as an analytics
 * dimension. synchronizePartnershipList fills the cache and clears needsSync, and getPartnerships
 * reads that cache back.
 */
package repository.partner

import app.analytics2.AnalyticsDimension
import app.bff.BffLocationHistorySummary
import app.bff.BffTrackingLocations
import app.bff.BffUserHashWithPartnerships
import app.bff.FunctionType
import app.partnership.BffHistoriesLocations
import app.partnership.BffValidationRegisterPartner
import app.profile.AnalyticsDataSource
import app.result.Result
import app.user.repository.UserLocalDataSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Remote partner data is keyed by the user's id and the local partnership cache by the user's
 * hash; both come from the stored user on each call. One instance, so every caller shares the sync
 * flag.
 */
@Singleton
class PartnerRepositoryImpl @Inject constructor(
  private val remoteDataSource: PartnerRemoteDataSource,
  private val partnerLocalDataSource: PartnerLocalDataSource,
  private val userLocalDataSource: UserLocalDataSource,
  private val analyticsDataSource: AnalyticsDataSource,
  private val ioDispatcher: CoroutineDispatcher
) : PartnerRepository {
  /**
   * Starts true; within this class only a successful synchronizePartnershipList sets it to false,
   * but as a public var callers may also reset it.
   */
  override var needsSync: Boolean = true

  // Reports the current number of partners to analytics (0 when the list could not be fetched).
  private suspend fun setUserProfilePartnerCount() {
    // This is a second network request made after the mutation; with three partners returned, the
    // dimension carries 3.
    val remotePartnerList = withContext(ioDispatcher) {
      remoteDataSource.fetchPartnerLocationList(userLocalDataSource.getUser().id)
    }
    when (remotePartnerList) {
      is Result.Success -> {
        analyticsDataSource.trackUserProfile(AnalyticsDimension.PartnersCountDimension(remotePartnerList.data.size))
      }
      else -> {
        analyticsDataSource.trackUserProfile(AnalyticsDimension.PartnersCountDimension(0))
      }
    }
  }

  override suspend fun fetchHistoryLocationList(id: String): Result<BffHistoriesLocations> {
    return withContext(ioDispatcher) {
      remoteDataSource.fetchHistoryLocationList(id)
    }
  }

  /**
   * apply hands back the remote result unchanged, so the analytics refresh is only a side effect
   * and its outcome never alters what the caller sees.
   */
  override suspend fun rejectPartner(id: String) = remoteDataSource.rejectPartner(id).apply {
    if (this is Result.Success) {
      setUserProfilePartnerCount()
    }
  }

  override fun getPartnerships(): List<BffPartnership> {
    val user = userLocalDataSource.getUser()
    // requireNotNull throws IllegalArgumentException when nothing is stored for this user's hash,
    // e.g. before any sync or save.
    return requireNotNull(partnerLocalDataSource.getPartnerships(user.hash))
  }

  override suspend fun getPartnerDetail(partner: BffPartner): Result<BffValidationRegisterPartner> {
    return remoteDataSource.getPartnerDetail(partner)
  }

  override suspend fun registerPartner(partner: BffPartner): Result<Unit> = remoteDataSource.registerPartner(partner).apply {
    if (this is Result.Success) {
      setUserProfilePartnerCount()
    }
  }

  override fun saveUserHashWithPartnershipsList(userHashWithPartnershipsList: List<BffUserHashWithPartnerships>) {
    // The whole list is handed to the local source, whose entries carry their own user hashes, so
    // the current user is not consulted here.
    partnerLocalDataSource.setUserHashPartnerships(userHashWithPartnershipsList)
  }

  override suspend fun deletePartner(id: String) = remoteDataSource.deletePartner(id).apply {
    if (this is Result.Success) {
      setUserProfilePartnerCount()
    }
  }

  /**
   * Same success-then-recount pattern as deletePartner, against the V2 delete call.
   */
  override suspend fun deleteV2Partner(id: String) = remoteDataSource.deleteV2Partner(id).apply {
    if (this is Result.Success) {
      setUserProfilePartnerCount()
    }
  }

  override suspend fun fetchPartnerLocationList(): Result<List<BffPartnerLocation>> {
    return withContext(ioDispatcher) {
      remoteDataSource.fetchPartnerLocationList(userLocalDataSource.getUser().id)
    }
  }

  override suspend fun fetchLocationHistorySummaryList(
    functionTypes: List<FunctionType>,
    partnerIds: List<String>,
    date: LocalDate,
    limit: Int,
    offset: Int
  ): Result<List<BffLocationHistorySummary>> {
    // limit and offset are passed straight through for paging; only the user id is added from the
    // local user.
    return withContext(ioDispatcher) {
      remoteDataSource.fetchLocationHistorySummaryList(
        functionTypes = functionTypes,
        partnerIds = partnerIds,
        userId = userLocalDataSource.getUser().id,
        date = date,
        limit = limit,
        offset = offset
      )
    }
  }

  override suspend fun synchronizePartnershipList(): Result<Unit> {
    return withContext(ioDispatcher) {
      val user = userLocalDataSource.getUser()
      val result = remoteDataSource.fetchPartnerships(user.id)
      // On failure the cache and needsSync stay as they were, so a later call can retry the sync.
      if (result is Result.Success) {
        partnerLocalDataSource.setPartnerships(user.hash, result.data)
        needsSync = false
      }
      // The partnership list is already cached, so only the outcome is returned to the caller.
      result.map { Unit }
    }
  }

  override suspend fun approvePartner(id: String): Result<Unit> {
    // Throws before any remote call when the stored user has no phone number.
    val phoneNumber = requireNotNull(userLocalDataSource.getUser().phoneNumber)
    return remoteDataSource.approvePartner(id, phoneNumber).apply {
      if (this is Result.Success) {
        setUserProfilePartnerCount()
      }
    }
  }

  override suspend fun updatePartnership(partnership: BffPartnership): Result<Unit> {
    // Unlike updatePartner, this path leaves the local partnership cache untouched.
    return remoteDataSource.updatePartnership(userLocalDataSource.getUser(), partnership)
  }

  override suspend fun registerMutualPartner(name: String, nickname: String, icon: UserIcon): Result<Unit> {
    val user = userLocalDataSource.getUser()
    // The phone number check runs before the remote registration, so a missing number produces no
    // request at all.
    val phoneNumber = requireNotNull(userLocalDataSource.getUser().phoneNumber)
    return remoteDataSource.registerMutualPartner(
      userId = user.id,
      userPhoneNumber = phoneNumber,
      icon = icon,
      name = name,
      nickname = nickname
    ).apply {
      if (this is Result.Success) {
        setUserProfilePartnerCount()
      }
    }
  }

  override suspend fun fetchPartnerCommandLocation(id: String, date: LocalDate): Result<BffTrackingLocations> {
    return withContext(ioDispatcher) {
      remoteDataSource.fetchPartnerCommandLocation(id, date)
    }
  }

  override suspend fun updatePartner(partnership: BffPartnership): Result<Unit> {
    val user = userLocalDataSource.getUser()
    // The partner's platform picks the endpoint: supported platforms use updatePartner, all others
    // use updatePartnerOnPlatform.
    return (if (BffPlatform.isSupported(partnership.partner.platform)) {
      remoteDataSource.updatePartner(user.id, partnership)
    } else {
      remoteDataSource.updatePartnerOnPlatform(user.id, partnership)
    }).apply {
      // The cache under the user's hash changes only after the remote update succeeds; this method
      // does not refresh the analytics partner count.
      if (this is Result.Success) {
        partnerLocalDataSource.updatePartnership(user.hash, partnership)
      }
    }
  }
}
