package usecase

import app.launch.FamilyRoleUseCase
import app.result.Result
import app.user.repository.UserRepository2
import javax.inject.Inject
import model.relation.Relation
import repository.login.LoginRepository

/**
 * The use case the onboarding screens are given. The permission screens call none of its members;
 * the SMS screen verifies the received code and reads the role to choose where to go next.
 */
class LaunchUseCase @Inject constructor(
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository,
    private val familyRoleUseCase: FamilyRoleUseCase,
) {
    /** Only the received code goes to the server; once verified, the screen's number is the current user's. */
    suspend fun verifyPhoneNumber(password: String, phoneNumber: String): Result<Unit> =
        userRepository.verifyPhoneNumber(code = password, phoneNumber = phoneNumber)

    /** The stored role of this device. */
    suspend fun checkRelation(): Relation = loginRepository.fetchRoleMode()

    /** Whether the parent's account users are stored (a parent signing up goes on; else back). */
    fun isParentRole(): Boolean = familyRoleUseCase.hasRole()
}
