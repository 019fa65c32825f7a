package app.launcher

import com.au.melvono.safetynavi.app.key.ActivityResultKey

/** The registry keys of the permission and location-setting launchers. */
enum class PermissionLauncherKey : ActivityResultKey {
    LOCATION_PERMISSION_AND_SETTING,
    LOCATION_PERMISSION,
    LOCATION_SETTING,
    NOTIFICATION,
}
