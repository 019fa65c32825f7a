package app.format

/**
 * Each host is a bare authority; AppUriBuilder adds the https scheme.
 */
enum class AppEnvironment(val host: String) {
    PRO(host = "api.service.example"),
    DEV(host = "api.dev.service.example"),
    STG(host = "api.stg.service.example"),
    ;

    companion object
}
