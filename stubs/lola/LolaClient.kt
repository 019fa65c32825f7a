/*
 * Stand-in for the carrier sign-in SDK (lola.LolaClient with LolaConfig, LolaCallback,
 * LolaRefreshCallback, LolaResult), a sign-in service that is not available here. It keeps what
 * the app calls: initialize with the app contact token, status check, login, token request and
 * refresh, and the SDK's small data store. A login signs in the account named by signInAccount
 * (what the user would enter on the carrier's page) and yields tokens for it: the OIDC id token
 * "oidc-<account>" (stable per account) and a fresh AU One token per issue. A test makes the next
 * login fail or be cancelled with failNextLogin (LOLA_USER_CANCEL = 54 cancels).
 */
package lola

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

class LolaClient {

    class LolaConfig {
        var redirectUri: String? = null
    }

    class LolaResult(private val code: Int, private val message: String? = null, private val value: String? = null) {
        fun code() = code
        fun message() = message
        fun value() = value
    }

    interface LolaCallback {
        fun onLoginFailed(result: LolaResult?)
        fun onLoginCompleted(token: Uri?)
    }

    interface LolaRefreshCallback {
        fun onTokenFailed(result: LolaResult?)
        fun onTokenReceived(
            intentAction: String?,
            expiresInSeconds: Long,
            oidcToken: String?,
            auOneToken: String?,
            basicId: String?
        )
    }

    /** The SDK's storage, opened by initialize. */
    private var store: SharedPreferences? = null

    fun initialize(context: Context, appContactToken: String): LolaResult {
        if (appContactToken.isBlank()) return LolaResult(RESULT_ERR_PARAM, "app contact token missing")
        store = context.applicationContext.getSharedPreferences(STORE, Context.MODE_PRIVATE)
        return LolaResult(RESULT_OK)
    }

    fun checkStatus(): LolaResult =
        if (store == null) LolaResult(RESULT_ERR_ILLEGAL_FUNCTION_CALL, "not initialized") else LolaResult(RESULT_OK)

    /** A refresh needs an account signed in before. */
    fun canRefresh(): Boolean = store?.getString(KEY_ACCOUNT, null) != null

    /** Shows no page here: signs in signInAccount and returns to the redirect URI, or fails as a test asked. */
    fun login(activity: Activity, config: LolaConfig, callback: LolaCallback) {
        val store = store ?: return callback.onLoginFailed(LolaResult(RESULT_ERR_ILLEGAL_FUNCTION_CALL, "not initialized"))
        val failure = synchronized(LolaClient) { nextLoginFailure.also { nextLoginFailure = null } }
        if (failure != null) return callback.onLoginFailed(LolaResult(failure))
        val redirect = config.redirectUri ?: return callback.onLoginFailed(LolaResult(RESULT_ERR_SETTING, "no redirect URI"))
        val account = signInAccount
        store.edit().putString(KEY_ACCOUNT, account).putInt(KEY_ISSUED, 0).apply()
        callback.onLoginCompleted(Uri.parse(redirect).buildUpon().appendQueryParameter("account", account).build())
    }

    fun requestToken(activity: Activity?, callback: LolaRefreshCallback) = issueToken(callback, ERR_NEED_RELOGIN)

    fun refreshToken(callback: LolaRefreshCallback) = issueToken(callback, ERR_REFRESH_TOKEN_DOES_NOT_EXIST)

    fun storeData(data: String): LolaResult {
        val store = store ?: return LolaResult(RESULT_ERR_STORE_OR_GET_STRING)
        store.edit().putString(KEY_DATA, data).apply()
        return LolaResult(RESULT_OK)
    }

    fun loadStoredData(): LolaResult {
        val store = store ?: return LolaResult(RESULT_ERR_STORE_OR_GET_STRING)
        return LolaResult(RESULT_OK, value = store.getString(KEY_DATA, null))
    }

    private fun issueToken(callback: LolaRefreshCallback, noAccountCode: Int) {
        val store = store
        val account = store?.getString(KEY_ACCOUNT, null) ?: return callback.onTokenFailed(LolaResult(noAccountCode))
        val issued = store.getInt(KEY_ISSUED, 0) + 1
        store.edit().putInt(KEY_ISSUED, issued).apply()
        callback.onTokenReceived(null, TOKEN_LIFETIME_SECONDS, "oidc-$account", "auone-$account-$issued", account)
    }

    companion object {
        private const val STORE = "lola"
        private const val KEY_ACCOUNT = "account"
        private const val KEY_ISSUED = "issued"
        private const val KEY_DATA = "data"
        private const val TOKEN_LIFETIME_SECONDS = 3600L

        const val RESULT_OK = 0
        const val RESULT_ERR_PARAM = 1
        const val RESULT_ERR_SETTING = 2
        const val RESULT_ERR_ILLEGAL_FUNCTION_CALL = 4
        const val RESULT_ERR_STORE_OR_GET_STRING = 9
        const val ERR_NEED_RELOGIN = 52
        const val USER_CANCEL = 54
        const val ERR_REFRESH_TOKEN_DOES_NOT_EXIST = 56

        /** The account the next login signs in (set by a test or the start command). */
        @JvmStatic
        @Volatile
        var signInAccount: String = "tester"

        private var nextLoginFailure: Int? = null

        /** Makes the next login end with this code: USER_CANCEL cancels, any other code fails. */
        @JvmStatic
        fun failNextLogin(code: Int) {
            synchronized(LolaClient) { nextLoginFailure = code }
        }
    }
}
