/*
 * Serves the user questions from UserRepository2. The saved users back both user lists and the
 * membership check, and the current hash is the first value of the observed user token.
 */
package usecase

import app.user.repository.UserRepository2
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import kotlinx.coroutines.flow.first
import javax.inject.Inject

class UserInfoCheckUseCaseImpl @Inject constructor(
    private val userRepository: UserRepository2,
) : UserInfoCheckUseCase {

    override fun getRegisteredUsers(): List<BffUser> = userRepository.getSavedUsers()

    override fun getAvailableUsers(): List<BffUser> = userRepository.getSavedUsers()

    override suspend fun getCurrentHash(): String = userRepository.observeUserToken().first()

    override fun containsUser(hash: String): Boolean = userRepository.getSavedUsers().any { it.hash == hash }

    override suspend fun saveUser(hash: String) {
        // An unknown hash returns here and stores nothing. A known one stores its token and caches
        // that user.
        val user = userRepository.getSavedUsers().firstOrNull { it.hash == hash } ?: return
        userRepository.saveUserToken(hash)
        userRepository.cacheUser(user)
    }
}
