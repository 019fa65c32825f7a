/*
 * Builds API base URIs and web page URIs; base URIs follow the endpoint setting when it is set,
 * and otherwise use https with the formatter's config host.
 */
package app.format

import android.net.Uri
import app.request.UriBuilderSource
import format.FormatItem
import javax.inject.Inject

class AppUriBuilder @Inject constructor(private val appHostProvider: LabelFormatter) : UriBuilderSource {
    override fun buildBaseUri(): Uri.Builder = Uri.Builder().apply {
        // The endpoint setting, when set, gives the scheme and the port of the stand-in server.
        val endpoint = AppEnvironment.endpointSetting()
        scheme(endpoint?.scheme ?: "https")
        encodedAuthority(endpoint?.rawAuthority ?: appHostProvider.config.host)
    }

    override fun getEndpoint(): String {
        return buildBaseUri().build().toString()
    }

    override fun buildUri(webPageType: FormatItem): Uri.Builder = Uri.Builder().apply {
        scheme("https")
        authority(appHostProvider.format(webPageType))
    }

    companion object
}
