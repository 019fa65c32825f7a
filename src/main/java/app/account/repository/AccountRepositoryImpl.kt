/*
 * Implements LocalResultSource by delegating fetch to the injected RemoteResultSource on the
 * injected dispatcher.
 */
package app.account.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.result.Result
import javax.inject.Inject

internal class AccountRepositoryImpl @Inject constructor(
    private val accountDataSource: RemoteResultSource,
    private val ioDispatcher: CoroutineDispatcher,
) : LocalResultSource {

    /**
     * Suspends until the remote fetch completes and returns its Result unchanged.
     */
    override suspend fun fetch(): Result<Unit> = withContext(ioDispatcher) {
        accountDataSource.fetch()
    }
}
