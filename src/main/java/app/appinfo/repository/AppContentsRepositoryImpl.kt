package app.appinfo.repository

import app.user.repository.UserRepository2
import repository.login.LoginRepository
import javax.inject.Inject

class AppContentsRepositoryImpl @Inject constructor(
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository,
) : AppContentsRepository {

    override suspend fun refresh() = clearAppContents()

    override suspend fun clearAppContents() {
        userRepository.clearUser()
        userRepository.clearSession()
        userRepository.clearSavedUsers()
        loginRepository.clearLogin()
    }
}
