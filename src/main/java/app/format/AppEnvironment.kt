package app.format

import java.net.URI

/**
 * Each host is a bare authority; AppUriBuilder adds the https scheme, or the scheme and port of the
 * endpoint setting.
 */
enum class AppEnvironment(val host: String) {
    PRO(host = "api.service.example"),
    DEV(host = "api.dev.service.example"),
    STG(host = "api.stg.service.example"),

    /** The stand-in server on this machine, used only while the endpoint setting is set. */
    LOCAL(host = "127.0.0.1"),
    ;

    companion object {
        /**
         * The endpoint setting: the system property "app.endpoint", "http://127.0.0.1:<port>"
         * (scheme, host and port of the stand-in server). Unset, the app calls [PRO].
         */
        const val ENDPOINT_SETTING = "app.endpoint"

        fun endpointSetting(): URI? = System.getProperty(ENDPOINT_SETTING)?.let { URI.create(it) }
    }
}
