package app.appinfo.repository

import app.user.repository.UserRepository2
import repository.login.LoginRepository
import usecase.CheckUseCase
import javax.inject.Inject

class AppContentsRepositoryImpl @Inject constructor(
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository,
    private val checkUseCase: CheckUseCase,
) : AppContentsRepository {

    /** Clears the contents and restarts the app, which starts again from login. */
    override suspend fun refresh() {
        clearAppContents()
        checkUseCase.requestRestart()
    }

    override suspend fun clearAppContents() {
        userRepository.clearUser()
        userRepository.clearSession()
        userRepository.clearSavedUsers()
        loginRepository.clearLogin()
    }
}
