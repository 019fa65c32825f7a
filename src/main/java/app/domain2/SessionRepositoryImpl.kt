/*
 * execute returns the Result of LocalResultSource.fetch as is. clearSession only asks
 * AppContentsRepository to refresh, the same call AppRepositoryImpl.clearCache makes.
 */
package app.domain2

import app.account.repository.LocalResultSource
import app.appinfo.repository.AppContentsRepository
import app.result.Result
import javax.inject.Inject

class SessionRepositoryImpl @Inject constructor(
    private val accountRepository: LocalResultSource,
    private val appContentsRepository: AppContentsRepository,
) : SessionUseCase {

    override suspend fun execute(): Result<Unit> {
        return accountRepository.fetch()
    }



    override suspend fun clearSession() {
        appContentsRepository.refresh()
    }



}
