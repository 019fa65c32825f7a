package app.login

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.sms.SmsRestrictionType
import infra.store.getStreamFlow
import infra.store.save
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import model.relation.Relation
import repository.login.LoginRepository

/**
 * Top-level delegate keeps one DataStore per file name; two active instances on the same file make
 * DataStore throw.
 */
private val Context.dataStore by
  preferencesDataStore(name = SmsRestrictionType.LOGIN.dataStoreName)

internal class LoginLocalSource(
  private val context: Context
) : LoginRepository {
  // Held only in memory: it starts null for each new instance, is never persisted, and is separate
  // from the stored role mode.
  private val roleMode = MutableStateFlow<String?>(null)

  // Emits false until a value has been saved.
  override fun observeForcedLogout(): Flow<Boolean> =
    context.dataStore.getStreamFlow(forcedLogoutKey, false)

  override fun observeRawRoleMode(): Flow<String?> = roleMode.asStateFlow()

  override suspend fun setRawRoleMode(value: String) {
    roleMode.update { value }
  }

  override suspend fun clearRawRoleMode() {
    roleMode.update { null }
  }

  override suspend fun setForcedLogout(forced: Boolean) {
    context.dataStore.save(forcedLogoutKey, forced)
  }

  override fun observeRoleMode(): Flow<Relation> =
    context.dataStore
      .getStreamFlow(roleModeKey, "")
      .map { Relation.fromValue(it) }

  private companion object {
    val roleModeKey = stringPreferencesKey("role_mode")
    val forcedLogoutKey = booleanPreferencesKey("forced_logout")
  }

  override suspend fun setRoleMode(relation: Relation) {
    context.dataStore.save(roleModeKey, relation.value)
  }
}
