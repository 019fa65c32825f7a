/*
 * Declares suspend calls that each answer with a Result: the reads return the whole list of one
 * setting kind, and each write takes a single setting object. No call here takes a partnership id,
 * unlike the SettingRemoteSource reads, so the caller cannot choose whose settings are read.
 */
package repository.information

import app.bff.BffBatterySetting
import app.bff.BffCommandId
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting

/**
 * The current user's area, timer, spot and battery settings. Area, timer and battery writes
 * answer with the id of the command that applies them.
 */
interface InformationSettingRepository {
    /**
     * Timer, area, battery and spot reads use different verbs (fetch, get, load), but each returns
     * the full list for its kind.
     */
    suspend fun fetchSettingsTimer(): Result<List<BffTimerSetting>>

    suspend fun createTimerSetting(timerSetting: BffTimerSetting): Result<BffCommandId>

    suspend fun updateTimerSetting(timerSetting: BffTimerSetting): Result<BffCommandId>

    suspend fun deleteTimerSetting(timerSetting: BffTimerSetting): Result<BffCommandId>

    suspend fun getAreaSettings(): Result<List<BffAreaSetting>>

    suspend fun saveAreaSetting(areaSetting: BffAreaSetting): Result<BffCommandId>

    suspend fun updateAreaSetting(areaSetting: BffAreaSetting): Result<BffCommandId>

    suspend fun removeAreaSetting(areaSetting: BffAreaSetting): Result<BffCommandId>

    /**
     * Battery has only this read and submitBatterySetting: there is no create or delete for it.
     */
    suspend fun loadBatterySettings(): Result<List<BffBatterySetting>>

    suspend fun submitBatterySetting(setting: BffBatterySetting): Result<BffCommandId>

    suspend fun getSpotSettings(): Result<List<BffSpotSetting>>

    /**
     * Spot writes give back Result<Unit>, so a caller gets no command id to follow.
     */
    suspend fun saveSpotSetting(spotSetting: BffSpotSetting): Result<Unit>

    suspend fun updateSpotSetting(spotSetting: BffSpotSetting): Result<Unit>

    suspend fun deleteSpotSetting(spotSetting: BffSpotSetting): Result<Unit>
}
