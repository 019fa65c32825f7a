package app.launch

import app.bff.LoginProvider
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

/** The list of users logged in on this device. */
interface UserListUseCase {
    suspend fun deleteUser(userId: String)

    fun getUsers(): List<BffUser>

    fun getServices(): List<LoginProvider>

    suspend fun getCurrentUserHash(): String?

    fun removeUser(userHash: String): Boolean
}
