package app.permission

/** The permissions that screens request through [PermissionViewModel]. */
enum class PermissionType {
    BACKGROUND_LOCATION,
    NOTIFICATION,
}
