package format

/**
 * The web pages the app opens; [app.format.WebPageHostProvider] gives each one's host and
 * [app.request.AppWebUrlBuilder] its path.
 */
enum class FormatItem {
    FAQ,
    INQUIRY,
    TERMS,
    PRIVACY_POLICY,
    SPECIFIED_COMMERCIAL_TRANSACTION_LAW,
    TROUBLESHOOTING,
    SUPPORT_HOWTOUSE,
    PROCEDURE,
    DELETE_AU_ID,
    QR_CODE_REDIRECT,
    WEB_ANSHIN_TOP,
    WEB_ANSHIN_TOP_LOGIN,
}
