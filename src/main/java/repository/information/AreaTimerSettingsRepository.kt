package repository.information

import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting

/**
 * The area and timer settings last fetched from the server, kept on the device.
 */
interface AreaTimerSettingsRepository {
    suspend fun saveAreaSettings(areas: List<BffAreaSetting>)

    suspend fun saveTimerSettings(timers: List<BffTimerSetting>)
}
