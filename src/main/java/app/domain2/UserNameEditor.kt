package app.domain2

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

/** Renames the user on the server. */
interface UserNameEditor {
    suspend fun updateUserName(user: BffUser, name: String): Result<Unit>
}
