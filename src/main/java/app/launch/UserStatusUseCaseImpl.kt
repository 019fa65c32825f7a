package app.launch

import app.personaldata.PersonalDataRepository
import app.user.repository.UserRepository2
import app.util.hasElements
import kotlinx.coroutines.flow.first
import model.relation.Relation
import repository.login.LoginRepository

class UserStatusUseCaseImpl(
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository,
    private val personalDataRepository: PersonalDataRepository
) : FamilyRoleUseCase {

    /**
     * Registration is judged from the whole stored user list through hasElements.
     */
    override fun hasRole(): Boolean {
        val users = this.userRepository.getUsers()
        return hasElements(users)
    }

    /**
     * Answers from observeRestriction, not observeConsent. It reads the first emitted value and
     * suspends until one arrives.
     */
    override suspend fun isPersonalDataAccepted(): Boolean {
        return this.personalDataRepository.observeRestriction().first()
    }

    /**
     * Reads once from the status flow, unlike the direct getter used elsewhere.
     */
    override suspend fun loadRole(): Relation {
        return this.loginRepository.observeLoginStatus().first()
    }

    override suspend fun setRole(relation: Relation) {
        this.loginRepository.setLoginStatus(relation)
    }

    override suspend fun saveRoleMode(enabled: Boolean) {
        this.loginRepository.setAutoLogin(enabled)
    }
}
