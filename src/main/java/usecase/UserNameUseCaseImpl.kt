/*
 * Hands the name screen the signed-in user straight from UserLocalDataSource, adding no logic of
 * its own.
 */
package usecase

import app.user.repository.UserLocalDataSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import javax.inject.Inject

class UserNameUseCaseImpl @Inject constructor(
    private val userLocalDataSource: UserLocalDataSource,
) : UserNameUseCase {

    override fun getUser(): BffUser = userLocalDataSource.getUser()
}
