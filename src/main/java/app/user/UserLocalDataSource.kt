/*
 * Keeps user state for the app as a singleton. The login token is saved to a Preferences DataStore
 * file named by SmsRestrictionType.USER. The current user, the user list and the login providers
 * are held only in memory. Each save method replaces its list wholesale, and the getters return
 * copies, so callers cannot change the stored lists.
 */
package app.user

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.bff.LoginProvider
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import infra.store.getStreamFlow
import infra.store.save
import kotlinx.coroutines.flow.Flow
import storage.SmsRestrictionType
import javax.inject.Inject
import javax.inject.Singleton
import dagger.hilt.android.qualifiers.ApplicationContext

@Singleton
class UserLocalDataSource @Inject constructor(@ApplicationContext private val context: Context) : app.user.repository.UserLocalDataSource {

    companion object {
        private val tokenKey = stringPreferencesKey("user_hash_token")
    }

    private val Context.dataStore by preferencesDataStore(SmsRestrictionType.USER.fileName)
    private val users = mutableListOf<BffUser>()
    private val paymentTypes = mutableListOf<LoginProvider>()
    private var currentUser: BffUser? = null

    override fun getUser(): BffUser {
        // Throws IllegalArgumentException until setUser has stored a user.
        return requireNotNull(currentUser)
    }

    override suspend fun saveToken(token: String) {
        context.dataStore.save(tokenKey, token)
    }

    override suspend fun clearToken() {
        // Clearing writes an empty string rather than removing the key, and tokenFlow also uses an
        // empty string as its default.
        context.dataStore.save(tokenKey, "")
    }

    override fun tokenFlow(): Flow<String> = context.dataStore.getStreamFlow(tokenKey, "")

    override fun getUsers(): List<BffUser> {
        return users.toList()
    }

    override fun savePaymentTypes(paymentTypes: List<LoginProvider>) {
        // Clearing first makes this a replacement rather than an append, so a second call drops
        // the first call's entries; duplicates within the given list are kept.
        clearPaymentTypes()
        this.paymentTypes.addAll(paymentTypes)
    }


    override fun setUser(user: BffUser) {
        currentUser = user
    }

    override fun clearPaymentTypes() {
        this.paymentTypes.clear()
    }

    override fun saveUsers(users: List<BffUser>) {
        // Clears before adding for the same reason as savePaymentTypes, so the stored users always
        // match the most recent call.
        clearUsers()
        this.users.addAll(users)
    }

    override fun getPaymentTypes(): List<LoginProvider> {
        return paymentTypes.toList()
    }

    override fun clearUsers() {
        this.users.clear()
    }
}
