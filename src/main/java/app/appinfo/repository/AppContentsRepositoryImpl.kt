package app.appinfo.repository

import app.user.repository.UserRepository2
import model.relation.Relation
import repository.login.LoginRepository
import usecase.CheckUseCase
import javax.inject.Inject

class AppContentsRepositoryImpl @Inject constructor(
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository,
    private val checkUseCase: CheckUseCase,
) : AppContentsRepository {

    /**
     * Clears the contents and restarts the app: signed out (a logout or a quit leaves no role), it
     * starts again from the login choice; a login that stored a new role loads it into the main
     * screen.
     */
    override suspend fun refresh() {
        clearContents()
        if (loginRepository.fetchRoleMode() == Relation.NONE) checkUseCase.resetStableLaunch()
        checkUseCase.requestRestart()
    }

    /** Clears the contents and the stored role, so the next start is at the login choice. */
    override suspend fun clearAppContents() {
        clearContents()
        loginRepository.updateRoleMode(Relation.NONE)
    }

    private suspend fun clearContents() {
        userRepository.clearUser()
        userRepository.clearSession()
        userRepository.clearSavedUsers()
        loginRepository.clearLogin()
    }
}
