/*
 * Session checks and user registration for launch, forwarded to UserRepository2 and
 * LoginRepository; the session status is the stored role Relation.
 */
package app.launch

import app.result.Result
import app.user.repository.UserRepository2
import model.relation.Relation
import repository.login.LoginRepository

class SessionUseCaseImpl(
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository
): SessionUseCase {

    override fun hasUser(): Boolean {
        return this.userRepository.hasUser()
    }

    override suspend fun getSessionStatus(): Relation {
        return this.loginRepository.fetchRoleMode()
    }

    /**
     * The repository's Result is passed back unchanged, failures included.
     */
    override suspend fun registerUser(userId: String, password: String): Result<Unit> {
        return this.userRepository.registerUser(userId, password)
    }
}
