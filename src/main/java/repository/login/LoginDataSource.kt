package repository.login

import kotlinx.coroutines.flow.Flow
import model.relation.Relation

/**
 * The stored login: the session token from the information update, the role mode and the
 * remember-me flag. LoginRepositoryImpl and AuthRepositoryImpl read and write it.
 */
interface LoginDataSource {
    fun observeToken(): Flow<String?>
    suspend fun updateToken(token: String)
    suspend fun clearLogin()

    fun observeLoggedIn(): Flow<Boolean>
    suspend fun setRememberMe(enable: Boolean)

    fun observeUserId(): Flow<String?>

    fun observeRoleMode(): Flow<Relation>
    suspend fun updateRoleMode(relation: Relation)

    suspend fun logout()
}
