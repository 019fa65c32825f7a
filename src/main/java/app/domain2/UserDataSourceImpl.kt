/*
 * Answers the MyPageUseCase queries about the current user from UserRepository2 and resolves
 * FormatItem URIs through UriResolver, keeping no state. Its membership and user queries make the
 * same repository calls as AppRepositoryImpl.
 */
package app.domain2

import android.net.Uri
import format.FormatItem
import app.request.UriResolver
import app.result.Result
import app.user.repository.UserRepository2
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import javax.inject.Inject

class UserDataSourceImpl @Inject constructor(
    private val userRepository: UserRepository2,
    private val urlRepository: UriResolver,
) : MyPageUseCase {

    override fun isMember(): Boolean {
        return userRepository.isLoggedIn
    }

    override fun FormatItem.toUri(): Uri {
        return urlRepository.resolveUri(this)
    }

    /**
     * Sends a copy of user with only icon replaced, so the caller's object keeps its old icon; the
     * Result of updateUser is returned as is.
     */
    override suspend fun changeIcon(user: BffUser, userIcon: UserIcon): Result<Unit> {
        val modifiedUser = user.copy(icon = userIcon)
        return userRepository.updateUser(modifiedUser)
    }

    override fun isSmartpassMember(): Boolean {
        return userRepository.hasSmartPass()
    }

    override fun isDuplicateMember(): Boolean {
        return userRepository.hasMultipleUsers()
    }

    override fun currentUser(): BffUser {
        return userRepository.getCurrentUser()
    }


}
