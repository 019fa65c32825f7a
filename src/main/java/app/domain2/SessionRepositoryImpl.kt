package app.domain2

import app.account.repository.LocalResultSource
import app.appinfo.repository.AppContentsRepository
import app.result.Result

/**
 * Forwards account loading and content refresh to the two repositories and keeps no state of its
 * own.
 */
class SessionRepositoryImpl constructor(
    private val accountRepository: LocalResultSource,
    private val appContentsRepository: AppContentsRepository,
) : SessionUseCase {

    override suspend fun loadAccount(): Result<Unit> {
        return accountRepository.fetch()
    }



    override suspend fun refreshAppContents() {
        appContentsRepository.refresh()
    }



}
