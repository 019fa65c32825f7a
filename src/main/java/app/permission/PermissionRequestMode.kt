package app.permission

/** What a location request asks for: the permission alone, or the permission and then the location settings. */
enum class PermissionRequestMode {
    PERMISSION,
    PERMISSION_AND_SETTING,
}
