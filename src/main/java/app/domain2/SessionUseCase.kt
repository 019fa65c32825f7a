package app.domain2

import app.result.Result

/** Quitting the service: deletes the account on the server, then clears what the app holds for it. */
interface SessionUseCase {
    suspend fun execute(): Result<Unit>

    suspend fun clearSession()
}
