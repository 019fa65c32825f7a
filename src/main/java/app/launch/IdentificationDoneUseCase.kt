package app.launch

import app.result.Result
import model.relation.Relation

/** What is done once the family registration is set: role, cached contents and the ad SMS. */
interface IdentificationDoneUseCase {
    suspend fun updateLoginState(relation: Relation)

    suspend fun clearAppContents()

    suspend fun trySendAdSms(): Result<Unit>

    suspend fun isSkip(): Boolean
}
