package usecase

import app.launch.FamilyRoleUseCase
import app.result.Result
import app.user.repository.UserRemoteDataSource
import javax.inject.Inject
import model.relation.Relation
import repository.login.LoginRepository

/**
 * The use case the onboarding screens are given. The permission screens call none of its members;
 * the SMS screen verifies the received code and reads the role to choose where to go next.
 */
class LaunchUseCase @Inject constructor(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val loginRepository: LoginRepository,
    private val familyRoleUseCase: FamilyRoleUseCase,
) {
    /** Only the received code goes to the server; the phone number is that of the screen's arguments. */
    suspend fun verifyPhoneNumber(password: String, phoneNumber: String): Result<Unit> =
        userRemoteDataSource.verifyPhoneNumber(password)

    /** The stored role of this device. */
    suspend fun checkRelation(): Relation = loginRepository.fetchRoleMode()

    /** Whether the parent's account users are stored (a parent signing up goes on; else back). */
    fun isParentRole(): Boolean = familyRoleUseCase.hasRole()
}
