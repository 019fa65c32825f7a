package app.launch

import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import model.relation.Relation

/** The signed-in account: its user, its login status, logout and the app's cached contents. */
interface UserUseCase {
    suspend fun getRelation(): Relation

    suspend fun clearData()

    fun getUser(): BffUser

    suspend fun logout()

    /** Asks the start screen to restart the app. */
    suspend fun restartApplication()
}
