/*
 * Forwards request building for FactoryRepository to the injected sources: base URI creation to
 * UriBuilderSource and headers to RequestSender.
 */
package app.map2

import android.net.Uri
import app.request.RequestSender
import app.request.UriBuilderSource

class RequestDataProvider(
    private val requestHeaderDataSource: RequestSender,
    private val appServerDataSource: UriBuilderSource
) : FactoryRepository {

    override fun newUriBuilder(): Uri.Builder = appServerDataSource.buildBaseUri()

    override fun getHeaders() = requestHeaderDataSource.getHeaders()
}
