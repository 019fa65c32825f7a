/*
 * Backs the login user list by reading and removing saved users through UserRepository2; the
 * current user is identified by one value taken from the user-token flow.
 */
package app.launch

import app.bff.LoginProvider
import app.user.repository.UserRepository2
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import kotlinx.coroutines.flow.first

/**
 * ログインユーザ一覧へ向けたユースケースの実装クラス
 */
class UserListUseCaseImpl(
    private val userRepository: UserRepository2
): UserListUseCase {

    override suspend fun deleteUser(userId: String) {
        this.userRepository.deleteUser(userId)
    }

    override fun getUsers(): List<BffUser> {
        return this.userRepository.getSavedUsers()
    }

    override fun getServices(): List<LoginProvider> {
        return this.userRepository.getCurrentLoginPaymentTypes()
    }

    /**
     * first() suspends until the token flow emits, then returns that single value without
     * following later changes.
     */
    override suspend fun getCurrentUserHash(): String? {
        return this.userRepository.observeUserToken().first()
    }

    /**
     * Finds the user by hash among the saved users; if no hash matches, nothing is removed and
     * false is returned, and if hashes repeat, only the first match is removed.
     */
    override fun removeUser(userHash: String): Boolean {
        val user = this.userRepository.getSavedUsers().firstOrNull {
            it.hash == userHash
        }
        return user?.let {
            this.userRepository.removeUser(it)
            true
        } ?: false
    }
}
