/*
 * Implements NavigationStateSource by handing each member to an injected collaborator.
 * saveSettings sends the given LoggingData through the repository on the IO dispatcher. The
 * observe methods forward flows from the login, personal-data and location sources unchanged.
 * resetSettings and clearSettings start and stop stable location updates, and getVersion reads the
 * device battery level. The only state held is the fixed update interval.
 */
package app.navigation.state

import app.location2.LocationOperator
import app.location5.LocationFix
import app.location5.LocationRequestParam
import app.personaldata.PersonalDataRepository
import data.Repository
import device.DeviceInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import logging.LoggingData
import model.relation.Relation
import repository.login.LoginRepository
import app.result.Result
import kotlin.time.Duration
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds

/**
 * Logging
 * @property [locationOperator] LocationOperator
 * @property [loggingRepository] ログの送信用
 * @property [personalDataRepository] 端末個人情報リポジトリ [PersonalDataRepository]
 */
class LoggingUseCaseImpl @Inject constructor(
    private val locationOperator: LocationOperator,
    private val loggingRepository: Repository,
    private val personalDataRepository: PersonalDataRepository,
    private val loginRepository: LoginRepository,
    private val deviceInfoRepository: DeviceInfo,
    private val ioDispatcher: CoroutineDispatcher,
) : NavigationStateSource {

    /**
     * Passed to startStableLocation as intervalMillis. It is a Duration of 60 seconds, not a raw
     * millisecond count.
     */
    private val loggingInterval: Duration = 60.seconds

    override suspend fun saveSettings(settings: LoggingData): Result<Unit> =
        withContext(ioDispatcher) {
            // Runs on ioDispatcher so the send does not block the caller's thread. Both branches
            // hand back the repository's Result, success or Result.Failure, as is.
            loggingRepository.sendLoggingData(settings).let { result ->
                when (result) {
                    is Result.Failure -> result
                    else -> result
                }
            }
        }

    /**
     * Emits the login repository's logged-in flag.
     */
    override fun observeAutoZoom(): Flow<Boolean> =
        loginRepository.observeLoggedIn()

    /**
     * Exposes stable location results from the operator's sensor source.
     */
    override fun observeLocation(): Flow<LocationFix> =
        locationOperator.asSensorSource().observeStableLocationResult()

    /**
     * Emits the personal-data consent flag.
     */
    override fun observeNightMode(): Flow<Boolean> =
        personalDataRepository.observeConsent()

    override suspend fun resetSettings() {
        // Requests stable location updates every loggingInterval; clearSettings stops them again.
        locationOperator.startStableLocation(
            LocationRequestParam(intervalMillis = loggingInterval)
        )
    }

    override suspend fun clearSettings() {
        locationOperator.stopStableLocation()
    }

    override fun observeState(): Flow<Relation> =
        loginRepository.observeRoleMode()

    override fun getVersion(): Int {
        // Returns the device battery level as an Int.
        return deviceInfoRepository.getBatteryLevel()
    }
}
