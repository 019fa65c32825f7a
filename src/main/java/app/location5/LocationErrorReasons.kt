package app.location5

/** The app has no location permission. */
object PermissionRequiredError : LocationException.Reason

/** The device's location setting is off. */
object SettingRequiredError : LocationException.Reason
