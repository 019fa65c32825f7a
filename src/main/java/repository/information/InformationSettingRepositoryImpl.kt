/*
 * Repository for a user's timer, area, battery and spot settings that delegates each operation to
 * a remote source. Fetches first read the current user's id from local user storage. Successful
 * timer and area fetches are also copied into a local store, while failures are returned without
 * touching it. Create, update and delete calls send one setting remotely and return that call's
 * Result directly.
 */
package repository.information

import app.bff.BffBatterySetting
import app.bff.BffCommandId
import app.result.Result
import app.user.repository.UserLocalDataSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 *Implementation of [InformationSettingRepository]
 */
class InformationSettingRepositoryImpl @Inject constructor(
    private val dataSource: SettingRemoteSource,
    private val localDataSource: AreaTimerSettingsRepository,
    private val userLocalDataSource: UserLocalDataSource,
    private val ioDispatcher:
            CoroutineDispatcher
) : InformationSettingRepository {
    override suspend fun fetchSettingsTimer(): Result<List<BffTimerSetting>> {
        // Each fetch reads the user id afresh; nothing here caches it.
        val id = userLocalDataSource.getUser().id
        val result = dataSource.fetchSettingsTimer(id)

        // Only a Success is saved locally, so a failed fetch does not clear previously saved timer
        // settings, and the Failure reaches the caller unchanged.
        if (result is Result.Success) {
            localDataSource.saveTimerSettings(result.value)
        }

        return result
    }

    /**
     * Writes go straight to the remote source; the local timer copy is refreshed only by a later
     * fetchSettingsTimer.
     */
    override suspend fun createTimerSetting(timerSetting: BffTimerSetting): Result<BffCommandId> {
        return dataSource.registerSettingsTimer(timerSetting)
    }

    override suspend fun updateTimerSetting(timerSetting: BffTimerSetting): Result<BffCommandId> {
        return dataSource.updateSettingsTimer(timerSetting)
    }

    override suspend fun deleteTimerSetting(timerSetting: BffTimerSetting): Result<BffCommandId> {
        return dataSource.deleteSettingsTimer(timerSetting)
    }

    override suspend fun getAreaSettings(): Result<List<BffAreaSetting>> {
        val id = userLocalDataSource.getUser().id

        val result = dataSource.fetchSettingsArea(id)

        // Same pattern as the timer fetch: the local area copy is saved only on success.
        if (result is Result.Success) {
            localDataSource.saveAreaSettings(result.value)
        }

        return result
    }

    /**
     * Area writes do not touch the saved areas until getAreaSettings runs again.
     */
    override suspend fun saveAreaSetting(
        areaSetting: BffAreaSetting
    ): Result<BffCommandId> {
        return dataSource.registerAreaSetting(areaSetting)
    }

    override suspend fun updateAreaSetting(
        areaSetting: BffAreaSetting
    ): Result<BffCommandId> {
        return dataSource.updateAreaSetting(areaSetting)
    }

    override suspend fun removeAreaSetting(
        areaSetting: BffAreaSetting
    ): Result<BffCommandId> {
        return dataSource.deleteSettingsArea(areaSetting)
    }

    /**
     * Battery settings are fetched without any local copy being saved.
     */
    override suspend fun loadBatterySettings(): Result<List<BffBatterySetting>> {
        val id = userLocalDataSource.getUser().id

        return dataSource.fetchSettingsBattery(id)
    }

    /**
     * Spot fetches skip local saving too, and the spot writes below return Unit rather than a
     * command id.
     */
    override suspend fun getSpotSettings(): Result<List<BffSpotSetting>> {
        val id = userLocalDataSource.getUser().id

        return dataSource.fetchSettingsSpot(id)
    }

    override suspend fun saveSpotSetting(
        spotSetting: BffSpotSetting
    ): Result<Unit> {
        return dataSource.registerSpotSetting(spotSetting)
    }

    override suspend fun updateSpotSetting(
        spotSetting: BffSpotSetting
    ): Result<Unit> {
        return dataSource.updateSpotSetting(spotSetting)
    }

    override suspend fun deleteSpotSetting(
        spotSetting: BffSpotSetting
    ): Result<Unit> {
        return dataSource.deleteSettingsSpot(spotSetting)
    }

    /**
     * The only battery write is an update; there is no create or delete here.
     */
    override suspend fun submitBatterySetting(
        setting: BffBatterySetting
    ): Result<BffCommandId> {
        return dataSource.updateBatterySetting(setting)
    }

}
