package app.domain2

import android.net.Uri
import format.FormatItem
import app.request.UriResolver
import app.result.Result
import app.user.repository.UserRepository2
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

/**
 * Implements MyPageUseCase. User reads and writes all go to UserRepository2.
 */
class UserDataSourceImpl constructor(
    private val userRepository: UserRepository2,
    private val urlRepository: UriResolver,
) : MyPageUseCase {

    override fun isUserLoggedIn(): Boolean {
        return userRepository.isUserLoggedIn()
    }

    override fun FormatItem.toUri(): Uri {
        return urlRepository.resolveUri(this)
    }

    override suspend fun updateUserIcon(user: BffUser, icon: UserIcon): Result<Unit> {
        // Only the icon changes. The whole copied user is sent, so every other field comes from
        // the passed user.
        val modifiedUser = user.copy(icon = icon)
        return userRepository.updateUser(modifiedUser)
    }

    override fun isUserVerified(): Boolean {
        return userRepository.isUserVerified()
    }

    override fun isUserActive(): Boolean {
        return userRepository.isUserActive()
    }

    override fun getUser(): BffUser {
        return userRepository.getUser()
    }


}
