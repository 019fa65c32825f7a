package app.launch

import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import model.relation.Relation

/** The signed-in account: its user, its login status, logout and the app's cached contents. */
interface UserUseCase {
    suspend fun getLoginStatus(): Relation

    suspend fun clearCache()

    fun getUser(): BffUser

    suspend fun logout()
}
