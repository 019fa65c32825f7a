/*
 * Declares the server calls for four setting kinds. Each read is keyed by a partnership id string,
 * and each write takes one setting object that must identify itself through its own fields.
 * InformationSettingRepository offers the same kinds of calls without the partnership id.
 */
package repository.information

import app.bff.BffBatterySetting
import app.bff.BffCommandId
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting

/**
 * Area, spot, timer and battery settings on the server. Area, timer and battery writes answer
 * with the id of the command that applies them.
 */
interface SettingRemoteSource {
    /**
     * The partnershipId string chooses whose area settings are read; the other reads take the same
     * kind of key.
     */
    suspend fun fetchSettingsArea(partnershipId: String): Result<List<BffAreaSetting>>

    suspend fun registerAreaSetting(setting: BffAreaSetting): Result<BffCommandId>

    suspend fun updateAreaSetting(setting: BffAreaSetting): Result<BffCommandId>

    suspend fun deleteSettingsArea(setting: BffAreaSetting): Result<BffCommandId>

    suspend fun fetchSettingsSpot(partnershipId: String): Result<List<BffSpotSetting>>

    /**
     * Spot register, update and delete return Result<Unit>, unlike the area, timer and battery
     * writes.
     */
    suspend fun registerSpotSetting(setting: BffSpotSetting): Result<Unit>

    suspend fun updateSpotSetting(setting: BffSpotSetting): Result<Unit>

    suspend fun deleteSettingsSpot(setting: BffSpotSetting): Result<Unit>

    suspend fun fetchSettingsTimer(partnershipId: String): Result<List<BffTimerSetting>>

    suspend fun registerSettingsTimer(setting: BffTimerSetting): Result<BffCommandId>

    suspend fun updateSettingsTimer(setting: BffTimerSetting): Result<BffCommandId>

    suspend fun deleteSettingsTimer(setting: BffTimerSetting): Result<BffCommandId>

    /**
     * Battery has only this read and updateBatterySetting: there is no register or delete call for
     * it.
     */
    suspend fun fetchSettingsBattery(partnershipId: String): Result<List<BffBatterySetting>>

    suspend fun updateBatterySetting(setting: BffBatterySetting): Result<BffCommandId>
}
