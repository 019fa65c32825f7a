/*
 * Account-level actions for the launch flow, each forwarded to one dependency: LoginRepository
 * reads and resets the role, AppContentsRepository clears cached app contents, UserRepository2
 * supplies the current user, and CheckUseCase handles restarts.
 */
package app.launch

import app.appinfo.repository.AppContentsRepository
import app.user.repository.UserRepository2
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import model.relation.Relation
import repository.login.LoginRepository
import usecase.CheckUseCase
import javax.inject.Inject

class AccountUseCaseImpl @Inject constructor(
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository,
    private val appContentsRepository: AppContentsRepository,
    private val checkUseCase: CheckUseCase,
): UserUseCase {

    override suspend fun getRelation(): Relation {
        return this.loginRepository.fetchRoleMode()
    }

    override suspend fun clearData() {
        return this.appContentsRepository.clearAppContents()
    }

    override fun getUser(): BffUser {
        return this.userRepository.getCurrentUser()
    }

    /**
     * Logout only sets the stored role to Relation.NONE; the current user and cached app contents
     * stay in place unless clearData is called as well.
     */
    override suspend fun logout() {
        // ログアウト
        this.loginRepository.updateRoleMode(Relation.NONE)
    }

    override suspend fun restartApplication() = checkUseCase.requestRestart()
}
