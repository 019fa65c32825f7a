package remote

/**
 * Spot service of the settings API. The spot calls the app makes go through [RemoteSettingsApi];
 * nothing calls this service directly.
 */
interface RemoteSpotApi
