/*
 * Renames a user by sending a copy of the given BffUser, with only name replaced, to
 * UserRepository2.updateUser and returning its Result.
 */
package app.domain2

import app.result.Result
import app.user.repository.UserRepository2
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import javax.inject.Inject

class UserNameEditorImpl @Inject constructor(
    private val userRepository: UserRepository2,
) : UserNameEditor {

    override suspend fun updateUserName(user: BffUser, name: String): Result<Unit> {
        return userRepository.updateUser(user.copy(name = name))
    }


}
