package device

/**
 * Facts about this device that the app reports: battery level, OS version and model.
 */
interface DeviceInfo {
    /** The battery level, or -1 when unknown. */
    fun getBatteryLevel(): Int

    suspend fun getOsVersion(): String

    suspend fun getModel(): String
}
