/*
 * Reads and writes the user's family role state: whether any user is saved, the current role, the
 * remember-me setting and the partner-link flag. Role reads take one value from LoginRepository's
 * flow instead of observing changes.
 */
package app.launch

import app.personaldata.PersonalDataRepository
import app.user.repository.UserRepository2
import kotlinx.coroutines.flow.first
import model.relation.Relation
import repository.login.LoginRepository
import javax.inject.Inject

class UserStatusUseCaseImpl @Inject constructor(
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository,
    private val personalDataRepository: PersonalDataRepository
) : FamilyRoleUseCase {

    /**
     * Registration is judged from the whole stored user list (not empty).
     */
    override fun hasRole(): Boolean {
        val users = this.userRepository.getSavedUsers()
        return users.isNotEmpty()
    }

    /**
     * Reads the value behind PersonalDataRepository.observeRestriction, which
     * PersonalDataRepositoryImpl backs with the integrated-tutorial flag.
     */
    override suspend fun isPartnerLinked(): Boolean {
        return this.personalDataRepository.observeRestriction().first()
    }

    override suspend fun loadRole(): Relation {
        return this.loginRepository.observeRoleMode().first()
    }

    override suspend fun setRole(relation: Relation) {
        this.loginRepository.updateRoleMode(relation)
    }

    /**
     * Stores enabled as LoginRepository's remember-me setting.
     */
    override suspend fun saveRoleMode(enabled: Boolean) {
        this.loginRepository.setRememberMe(enabled)
    }
}
