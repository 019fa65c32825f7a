package app.model

/**
 * Other apps this app looks for on the device, by package name.
 */
enum class AppInfo(val packageName: String) {
    /** The previous app of this service, which must be deleted before onboarding goes on. */
    PREVIOUS_ANSHIN_NAVI("com.au.melvono.anshinnavi"),
}
