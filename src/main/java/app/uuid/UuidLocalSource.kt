/*
 * Keeps one token string under the "uuid" key in a preferences DataStore whose file name comes
 * from SmsRestrictionType.UUID. saveToken writes the token, and observeToken streams every stored
 * value. The stream maps the empty string to null, so observers see either a non-empty token or
 * null.
 */
package app.uuid

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.token.TokenStore
import dagger.hilt.android.qualifiers.ApplicationContext
import infra.store.getStreamFlow
import infra.store.save
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import storage.SmsRestrictionType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * DataStoreを利用したトークンローカルデータ
 */
@Singleton
class UuidLocalSource @Inject constructor(@ApplicationContext private val context: Context) : TokenStore {

    private companion object {
        /**
         * Key inside the store named by SmsRestrictionType.UUID.fileName.
         */
        private val UUID_KEY = stringPreferencesKey("uuid")
    }

    /**
     * DataStoreを取得
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = SmsRestrictionType.UUID.fileName
    )

    /**
     * トークンを保存
     */
    override suspend fun saveToken(token: String) {
        context.dataStore.save(UUID_KEY, token)
    }

    /**
     * トークンの監視
     */
    override fun observeToken(): Flow<String?> {
        // The empty string passed to getStreamFlow is turned into null by blankToNull.
        return context.dataStore.getStreamFlow(UUID_KEY, "").map { it.blankToNull() }
    }
    /**
     * 空文字列をnullに変換
     */
    private fun String.blankToNull() = takeIf { it != "" }
}
