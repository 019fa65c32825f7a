/*
 * Contract for login state: streams of login, user id, token and role mode, plus role updates, a
 * refresh signal, remember-me and logout.
 */
package repository.login

import kotlinx.coroutines.flow.Flow
import model.relation.Relation

interface LoginRepository {
    fun observeLoggedIn(): Flow<Boolean>
    fun observeUserId(): Flow<String?>
    fun observeToken(): Flow<String?>

    fun observeRoleModeChanges(): Flow<Unit>
    suspend fun fetchRoleMode(): Relation
    suspend fun updateRoleMode(relation: Relation)
    fun observeRoleMode(): Flow<Relation>

    suspend fun setRememberMe(enable: Boolean)
    suspend fun logout()
    suspend fun clearLogin()
    suspend fun emitRefresh()
}
