package app.domain2

import android.net.Uri
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import format.FormatItem

/** The user's own profile on My page: membership, the current user, its icon and the web login page. */
interface MyPageUseCase {
    fun isMember(): Boolean

    fun FormatItem.toUri(): Uri

    suspend fun changeIcon(user: BffUser, userIcon: UserIcon): Result<Unit>

    fun isSmartpassMember(): Boolean

    fun isDuplicateMember(): Boolean

    fun currentUser(): BffUser
}
