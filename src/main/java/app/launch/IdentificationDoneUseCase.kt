package app.launch

import app.result.Result
import model.relation.Relation

/** What is done once the family registration is set: role, cached contents and the ad SMS. */
interface IdentificationDoneUseCase {
    suspend fun changeRole(relation: Relation)

    suspend fun clearAppContents()

    suspend fun sendAdSms(): Result<Unit>

    suspend fun isChildRole(): Boolean

    /** Asks the start screen to restart the app. */
    suspend fun restartApplication()
}
