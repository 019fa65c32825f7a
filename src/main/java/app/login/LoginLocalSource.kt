package app.login

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import infra.store.getStreamFlow
import infra.store.save
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import model.relation.Relation
import repository.login.LoginDataSource
import storage.SmsRestrictionType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Top-level delegate keeps one DataStore per file name; two active instances on the same file make
 * DataStore throw.
 */
private val Context.dataStore by
  preferencesDataStore(name = SmsRestrictionType.LOGIN.fileName)

@Singleton
class LoginLocalSource @Inject constructor(
  @ApplicationContext private val context: Context
) : LoginDataSource {
  // The session token, held only in memory: it starts null for each new instance, is never
  // persisted, and is separate from the stored role mode.
  private val token = MutableStateFlow<String?>(null)

  // Emits false until a value has been saved.
  override fun observeLoggedIn(): Flow<Boolean> =
    context.dataStore.getStreamFlow(forcedLogoutKey, false)

  override fun observeToken(): Flow<String?> = token.asStateFlow()

  override suspend fun updateToken(value: String) {
    token.update { value }
  }

  override suspend fun clearLogin() {
    token.update { null }
  }

  // Remember-me is a value of its own: the forced-logout flag (above) stops the location logger.
  override suspend fun setRememberMe(enable: Boolean) {
    context.dataStore.save(rememberMeKey, enable)
  }

  override fun observeRoleMode(): Flow<Relation> =
    context.dataStore
      .getStreamFlow(roleModeKey, "")
      .map { Relation.fromKey(it) }

  private companion object {
    val roleModeKey = stringPreferencesKey("role_mode")
    val forcedLogoutKey = booleanPreferencesKey("forced_logout")
    val rememberMeKey = booleanPreferencesKey("remember_me")
    val userIdKey = stringPreferencesKey("user_id")
  }

  override suspend fun updateRoleMode(relation: Relation) {
    context.dataStore.save(roleModeKey, relation.value)
  }

  override fun observeUserId(): Flow<String?> =
    context.dataStore.getStreamFlow(userIdKey, "").map { it.ifEmpty { null } }

  // Logging out clears the session and resets the role, as a successful server logout does.
  override suspend fun logout() {
    updateRoleMode(Relation.NONE)
    clearLogin()
  }
}
