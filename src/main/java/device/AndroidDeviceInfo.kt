/*
 * Implements DeviceInfo on Android: battery level comes from the current sticky battery broadcast,
 * while OS version and model come from the static Build fields.
 */
package device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import javax.inject.Inject

/**
 * This class reads various device information, e.g. OS version, device model, battery level ...
 */
class AndroidDeviceInfo @Inject constructor(@dagger.hilt.android.qualifiers.ApplicationContext private val context: Context) : DeviceInfo {

    override fun getBatteryLevel() : Int {
        // Passing a null receiver registers nothing and only returns the sticky
        // ACTION_BATTERY_CHANGED intent, or null if none exists.
        val batteryStatus: Intent? =
            IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
                context.registerReceiver(null, ifilter)
            }

        // Yields -1 when there is no intent or no level extra; the raw level is returned without
        // dividing by EXTRA_SCALE.
        return batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, INVALID_VALUE) ?: INVALID_VALUE
    }

    override suspend fun getOsVersion() = Build.VERSION.RELEASE

    override suspend fun getModel() = Build.MODEL

    private companion object {
        private const val INVALID_VALUE: Int = -1
    }
}
