/*
 * Supplies the environment and the web page hosts. The config is LOCAL while the endpoint setting
 * is set and PRO otherwise. format maps each page type to a fixed host name.
 */
package app.format

import format.FormatItem
import javax.inject.Inject

class WebPageHostProvider @Inject constructor() : LabelFormatter {

    /**
     * PRO, or LOCAL while the endpoint setting is set, so base URIs never use the DEV or STG hosts.
     */
    override fun getConfig(): AppEnvironment =
        if (AppEnvironment.endpointSetting() != null) AppEnvironment.LOCAL else AppEnvironment.PRO

    /**
     * The when lists every FormatItem case and has no else, so a new case must get a host here
     * before this compiles.
     */
    override fun format(webPageType: FormatItem): String = when (webPageType) {
        FormatItem.FAQ -> "www.service.example"
        FormatItem.INQUIRY -> "www.service.example"
        FormatItem.TERMS -> "www.service.example"
        FormatItem.PRIVACY_POLICY -> "www.corporate.example"

        FormatItem.SPECIFIED_COMMERCIAL_TRANSACTION_LAW -> "www.service.example"
        FormatItem.TROUBLESHOOTING -> "www.service.example"
        FormatItem.SUPPORT_HOWTOUSE -> "www.service.example"
        FormatItem.PROCEDURE -> "www.carrier.example"
        FormatItem.DELETE_AU_ID -> "id.account.example"

        FormatItem.QR_CODE_REDIRECT -> "www.service.example"
        FormatItem.WEB_ANSHIN_TOP -> "www.service.example"
        FormatItem.WEB_ANSHIN_TOP_LOGIN -> "www.service.example"
    }
}
