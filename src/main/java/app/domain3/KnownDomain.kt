package app.domain3

/**
 * The hosts of the app's own web pages (WebPageHostProvider), as patterns; pages on them may run
 * scripts and keep DOM storage in the app's web view.
 */
enum class KnownDomain(val domainName: String) {
    SERVICE("www\\.service\\.example"),
    CORPORATE("www\\.corporate\\.example"),
    CARRIER("www\\.carrier\\.example"),
    ACCOUNT("id\\.account\\.example"),
}
