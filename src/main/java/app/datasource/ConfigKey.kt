package app.datasource

/**
 * Keys of the app's remote settings: the terms version and the versions that must update.
 */
enum class ConfigKey {
    TERMS_VERSION,
    REQUIRE_FORCE_UPDATE,
}
