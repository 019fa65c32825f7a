package device

/**
 * Device service of the API. The app makes no calls on it.
 */
interface DeviceApi
