package repository.information

import app.bff.BffBatterySetting
import app.bff.BffCommandId
import app.result.Result
import app.user.repository.UserLocalDataSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import kotlinx.coroutines.CoroutineDispatcher

/**
 *Implementation of [InformationSettingRepository]
 */
class InformationSettingRepositoryImpl(
    private val dataSource: SettingRemoteSource,
    private val localDataSource: SettingLocalSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val ioDispatcher:
            CoroutineDispatcher
) : InformationSettingRepository {
    override suspend fun fetchSettingsTimer(): Result<List<BffTimerSetting>> {
        // The fetch is scoped to the current user's id.
        val id = userLocalDataSource.currentUser().id
        val result = dataSource.fetchSettingsTimer(id)

        // Only a successful fetch replaces the saved timers. On failure the earlier saved list
        // stays and the failure is returned as is.
        if (result is Result.Success) {
            localDataSource.saveTimers(result.value)
        }

        return result
    }

    /**
     * Timer writes go straight to the remote source. Saved timers change only on the next
     * fetchSettingsTimer.
     */
    override suspend fun createTimerSetting(timerSetting: BffTimerSetting): Result<BffCommandId> {
        return dataSource.createTimerSetting(timerSetting)
    }

    override suspend fun updateTimerSetting(timerSetting: BffTimerSetting): Result<BffCommandId> {
        return dataSource.updateTimerSetting(timerSetting)
    }

    override suspend fun deleteTimerSetting(timerSetting: BffTimerSetting): Result<BffCommandId> {
        return dataSource.deleteTimerSetting(timerSetting)
    }

    override suspend fun fetchSettingsArea(): Result<List<BffAreaSetting>> {
        val id = userLocalDataSource.currentUser().id

        val result = dataSource.fetchSettingsArea(id)

        // Same rule as timers: only a successful fetch replaces the saved areas.
        if (result is Result.Success) {
            localDataSource.saveAreas(result.value)
        }

        return result
    }

    /**
     * Area writes do not touch the saved areas until fetchSettingsArea runs again.
     */
    override suspend fun createAreaSetting(
        areaSetting: BffAreaSetting
    ): Result<BffCommandId> {
        return dataSource.createAreaSetting(areaSetting)
    }

    override suspend fun updateAreaSetting(
        areaSetting: BffAreaSetting
    ): Result<BffCommandId> {
        return dataSource.updateAreaSetting(areaSetting)
    }

    override suspend fun deleteAreaSetting(
        areaSetting: BffAreaSetting
    ): Result<BffCommandId> {
        return dataSource.deleteAreaSetting(areaSetting)
    }

    /**
     * Battery settings are fetched for the current user and are never saved locally.
     */
    override suspend fun fetchSettingsItems(): Result<List<BffBatterySetting>> {
        val id = userLocalDataSource.currentUser().id

        return dataSource.fetchSettingsItems(id)
    }

    /**
     * Spot settings are not saved locally, so each call goes to the remote source.
     */
    override suspend fun fetchSpotSettings(): Result<List<BffSpotSetting>> {
        val id = userLocalDataSource.currentUser().id

        return dataSource.fetchSpotSettings(id)
    }

    /**
     * Spot writes return Result<Unit> rather than a command id.
     */
    override suspend fun createSpotSetting(
        spotSetting: BffSpotSetting
    ): Result<Unit> {
        return dataSource.createSpotSetting(spotSetting)
    }

    override suspend fun updateSpotSetting(
        spotSetting: BffSpotSetting
    ): Result<Unit> {
        return dataSource.updateSpotSetting(spotSetting)
    }

    override suspend fun deleteSpotSetting(
        spotSetting: BffSpotSetting
    ): Result<Unit> {
        return dataSource.deleteSpotSetting(spotSetting)
    }

    override suspend fun updateSettingItem(
        setting: BffBatterySetting
    ): Result<BffCommandId> {
        return dataSource.updateSettingItem(setting)
    }

}
