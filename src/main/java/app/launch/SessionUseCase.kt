package app.launch

import app.result.Result
import model.relation.Relation

/** The login session at start: whether a user is held, its status, and registering a user. */
interface SessionUseCase {
    fun hasUser(): Boolean

    suspend fun getSessionStatus(): Relation

    suspend fun registerUser(userId: String, password: String): Result<Unit>
}
