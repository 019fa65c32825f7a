package usecase

import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

/**
 * The users of the signed-in account and the one chosen on this device (kept by its hash).
 */
interface UserInfoCheckUseCase {
    fun getRegisteredUsers(): List<BffUser>

    fun getAvailableUsers(): List<BffUser>

    /** The hash of the chosen user; empty when none was chosen. */
    suspend fun getCurrentHash(): String

    fun containsUser(hash: String): Boolean

    /** Chooses the user of [hash]: keeps the hash and makes that user the current one. */
    suspend fun saveUser(hash: String)
}
