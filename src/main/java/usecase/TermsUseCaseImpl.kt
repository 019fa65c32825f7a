/*
 * Reads the current terms version from EventSource's remote settings, keeps the agreed version in
 * PersonalDataSource, and resolves the terms pages through UriResolver.
 */
package usecase

import android.net.Uri
import app.datasource.ConfigKey
import app.datasource.EventSource
import app.personaldata.PersonalDataSource
import app.request.UriResolver
import app.result.Result
import format.FormatItem
import javax.inject.Inject

class TermsUseCaseImpl @Inject constructor(
    private val eventSource: EventSource,
    private val personalDataSource: PersonalDataSource,
    private val uriResolver: UriResolver,
) : TermsUseCase {

    override suspend fun loadSetting(): Result<Unit> = eventSource.fetchState()

    /**
     * Reads the count stored under TERMS_VERSION in EventSource, whose state loadSetting fetches.
     */
    override fun getVersion(): Int = eventSource.getCount(ConfigKey.TERMS_VERSION)

    override suspend fun getLatestVersion(): Int = personalDataSource.getTerms()

    /**
     * The override inherits the interface's default of -1, so agreeTerms() with no argument stores
     * -1.
     */
    override suspend fun agreeTerms(version: Int) = personalDataSource.setTerms(version)

    override fun getUrl(item: FormatItem): Uri = uriResolver.resolveUri(item)
}
