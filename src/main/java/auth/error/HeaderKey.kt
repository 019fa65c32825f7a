package auth.error

/**
 * The headers sent on every API call, keyed by [key], the header name. Their values are set by
 * usecase.controller.RequestHeaderControllerUseCaseImpl and kept in headers.store.HeaderStore.
 */
enum class HeaderKey(val key: String) {
    AUTHORIZATION_TOKEN("Authorization"),
    UUID("X-Uuid"),
    APP_VERSION("X-App-Version"),
    DEVICE_MODEL("X-Device-Model"),
    DEVICE_OS_VERSION("X-Device-Os-Version"),
    DEVICE_PLATFORM("X-Device-Platform"),
}
