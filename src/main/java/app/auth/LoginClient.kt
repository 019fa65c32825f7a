/*
 * Provides AuToken values through a LolaClient and turns its callbacks into suspend results.
 * confirmLogin must succeed first: until it sets loggedIn, every other public method returns a
 * Rejected failure, and the private helpers do nothing. login picks one of three paths: a silent
 * refresh, a token already saved in Lola's storage, or an interactive login followed by
 * requestToken. Every token received is saved as JSON through storeData and read back by
 * loadStoredToken. Lola result codes go through LoginErrorCode into ServiceException values.
 */
package app.auth

import android.content.Context
import android.net.Uri
import app.auth.repository.AuTokenRemoteDataSource
import auth.AuCredentials
import app.net.error.ServiceException
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import lola.LolaClient
import outcome.AuthResultFactory
import app.result.Result
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class LoginClient(
    private val context: Context,
    private val lola: LolaClient,
) : AuTokenRemoteDataSource {

    /**
     * Only confirmLogin sets this, and only after initialize returns 0; nothing shown sets it back
     * to false.
     */
    private var loggedIn: Boolean = false

    private val loginConfig = LolaClient.LolaConfig().apply {
        redirectUri = context.packageName + "://auidlogin"
    }

    /**
     * 调用 LolaClient 检查状态，返回码为 0 时视为成功。
     */
    override suspend fun checkLoginStatus(): Result<Unit> {
        if (!loggedIn) return Result.Failure(LoginErrorCode.UNEXPECTED.toErrorResult())

        val result = lola.checkStatus()

        // A non-zero code is mapped by value, so 54 becomes LOLA_USER_CANCEL and then Denied, and
        // an unknown code such as 99 becomes UNEXPECTED and then Rejected.
        return if (result.code() == 0) {
            Result.Success(Unit)
        } else {
            Result.Failure(
                LoginErrorCode.fromCode(result.code())
                    .toErrorResult(result.message())
            )
        }
    }

    /**
     * 需要刷新且可以刷新时静默刷新令牌；否则优先使用缓存令牌，缺失时再进行交互式登录。
     */
    override suspend fun login(
        credentials: AuCredentials,
        refresh: Boolean
    ): Result<AuToken> {
        if (!loggedIn) return Result.Failure(LoginErrorCode.UNEXPECTED.toErrorResult())

        // If refresh is true but canRefresh is false, the call does not fail; it falls through to
        // the cached token or an interactive login.
        if (refresh && lola.canRefresh()) {
            return refreshLogin()
        }

        // A token saved by an earlier login or refresh is returned without a round trip to Lola's
        // service, so a refresh has to be requested to replace it.
        val cachedToken = loadStoredToken()
        return if (cachedToken != null) Result.Success(cachedToken)
        else loginWithActivity(credentials)
    }

    /**
     * 初始化 Lola，成功后才允许其他操作；已初始化时直接返回成功。
     */
    override suspend fun confirmLogin(code: String): Result<Unit> {
        // Once initialized, the code argument is ignored and initialize is not called again.
        return when (loggedIn) {
            true -> Result.Success(Unit)
            false -> {
                val result = lola.initialize(
                    context,
                    code
                ).code()

                // A failed initialize goes through translate rather than toErrorResult, so it
                // yields a LocalException: code 6 gives Offline, and every other code, including
                // an unknown one, gives Cancelled.
                if (result == 0) {
                    loggedIn = true
                    Result.Success(Unit)
                } else {
                    Result.Failure(
                        LoginErrorCode.fromCode(result).translate()
                    )
                }
            }
        }
    }

    /** 从存储中读取现有 Token。 */
    override suspend fun getStoredToken(): Result<AuToken> {
        // A missing entry and stored data that cannot be decoded both end up here as Rejected.
        val stored = loadStoredToken()
        return if (stored != null) Result.Success(stored)
        else Result.Failure(LoginErrorCode.UNEXPECTED.toErrorResult())
    }

    /** Drops the token kept in Lola's storage; a later login asks for a new one. */
    override suspend fun revokeAuToken(): Result<Unit> {
        // Writing null stores the JSON text "null". loadStoredToken decodes that with the
        // non-nullable serializer, which throws SerializationException, so it returns null and the
        // next login without refresh goes interactive.
        saveToken(null)
        return Result.Success(Unit)
    }

    /**
     * 在前台拉起 Lola 的授权界面并返回最新令牌。
     */
    private suspend fun loginWithActivity(credentials: AuCredentials): Result<AuToken> =
        suspendCoroutine { cont ->
            if (!loggedIn) return@suspendCoroutine cont.resume(
                Result.Failure(LoginErrorCode.UNEXPECTED.toErrorResult())
            )

            // With no current activity, the Lola UI is never started and the caller gets Rejected
            // at once.
            val activity = credentials.currentActivity() ?: return@suspendCoroutine cont.resume(
                Result.Failure(LoginErrorCode.UNEXPECTED.toErrorResult())
            )

            // Each callback path below resumes the continuation exactly once. The coroutine stays
            // suspended until Lola calls back.
            lola.login(
                activity,
                loginConfig,
                object : LolaClient.LolaCallback {
                    override fun onLoginFailed(result: LolaClient.LolaResult?) {
                        cont.resume(
                            Result.Failure(
                                LoginErrorCode.fromCode(result?.code())
                                    .toErrorResult(result?.message())
                            )
                        )
                    }

                    // The URI passed on completion is not used; the tokens come from a separate
                    // requestToken call with a null argument.
                    override fun onLoginCompleted(token: Uri?) {
                        lola.requestToken(null, object : LolaClient.LolaRefreshCallback {
                            override fun onTokenFailed(result: LolaClient.LolaResult?) {
                                cont.resume(
                                    Result.Failure(
                                        LoginErrorCode.fromCode(result?.code())
                                            .toErrorResult(result?.message())
                                    )
                                )
                            }

                            override fun onTokenReceived(
                                intentAction: String?,
                                expiresInSeconds: Long,
                                oidcToken: String?,
                                auOneToken: String?,
                                basicId: String?
                            ) {
                                cont.resume(createTokenResult(auOneToken, oidcToken))
                            }
                        })
                    }
                }
            )
        }

    /**
     * 调用 Lola 静默刷新令牌。
     */
    private suspend fun refreshLogin(): Result<AuToken> =
        suspendCoroutine { cont ->
            if (!loggedIn) return@suspendCoroutine cont.resume(
                Result.Failure(LoginErrorCode.UNEXPECTED.toErrorResult())
            )

            lola.refreshToken(object : LolaClient.LolaRefreshCallback {
                override fun onTokenFailed(result: LolaClient.LolaResult?) {
                    // A null result maps to LOLA_ERR_REFRESH_TOKEN_DOES_NOT_EXIST, which gives
                    // Unavailable. In the login callbacks, a null result goes through
                    // fromCode(null) to UNEXPECTED, which gives Rejected.
                    val error = result?.let {
                        LoginErrorCode.fromCode(it.code())
                            .toErrorResult(it.message())
                    } ?: LoginErrorCode.LOLA_ERR_REFRESH_TOKEN_DOES_NOT_EXIST.toErrorResult()

                    cont.resume(Result.Failure(error))
                }

                override fun onTokenReceived(
                    intentAction: String?,
                    expiresInSeconds: Long,
                    oidcToken: String?,
                    auOneToken: String?,
                    basicId: String?
                ) {
                    cont.resume(createTokenResult(auOneToken, oidcToken))
                }
            })
        }

    /**
     * 将 Lola 返回的错误码与用户提示信息映射为 ServiceException。
     */
    private fun LoginErrorCode.toErrorResult(message: String? = null) = when (this) {
        // The message argument is used only for LOLA_ERR_DISPLAY_TEXT. Codes not listed, such as
        // UNEXPECTED or LOLA_APP_CANCEL, become Rejected.
        LoginErrorCode.LOLA_USER_CANCEL ->
            ServiceException.ClientException.Denied

        LoginErrorCode.LOLA_ERR_CONNECTION ->
            ServiceException.ClientException.Unspecified

        LoginErrorCode.LOLA_ERR_NEED_DELETE_DATA,
        LoginErrorCode.LOLA_RESULT_ERR_NEED_DELETE_DATA,
        LoginErrorCode.LOLA_ERR_NEED_RELOGIN,
        LoginErrorCode.LOLA_ERR_REFRESH_TOKEN_DOES_NOT_EXIST ->
            ServiceException.ClientException.Unavailable

        LoginErrorCode.LOLA_ERR_DISPLAY_TEXT ->
            ServiceException.ClientException.Inquiry(
                message = message,
            )

        else ->
            ServiceException.ClientException.Rejected
    }

    /**
     * Used only for initialize failures, so an environment problem during setup is reported as a
     * local error.
     */
    private fun LoginErrorCode.translate() =
        when (this) {
            LoginErrorCode.LOLA_RESULT_ERR_NO_SUPPORT_ABI ->
                ServiceException.LocalException.Offline

            else ->
                ServiceException.LocalException.Cancelled
        }

    /**
     * 将刚获取的 Token 序列化后写入 Lola 的存储。
     */
    private fun saveToken(token: AuToken?) {
        // Before initialization this returns without writing, so nothing is stored.
        if (!loggedIn) return

        Json.Default.run {
            serializersModule
            lola.storeData(encodeToString(AuToken.serializer().nullable, token))
        }
    }

    /**
     * 读取 Lola 中缓存的 Token 并反序列化，失败时返回 null。
     */
    private fun loadStoredToken(): AuToken? {
        if (!loggedIn) return null

        // Returns null when Lola holds no stored data.
        val storedJson = lola.loadStoredData().value() ?: return null

        return try {
            Json.Default.run {
                serializersModule
                decodeFromString(AuToken.serializer(), storedJson)
            }
        } catch (e: SerializationException) {
            null
        }
    }

    /**
     * Validates the two token strings from a Lola callback, saves them, and wraps them in a
     * Result.
     */
    private fun createTokenResult(auOneToken: String?, oidcToken: String?): Result<AuToken> {
        // Both strings must be non-null and non-empty; for example, an empty oidcToken gives
        // Rejected and nothing is saved.
        if ( auOneToken.isNullOrEmpty() || oidcToken.isNullOrEmpty()
        ) return Result.Failure(
            LoginErrorCode.UNEXPECTED.toErrorResult()
        ) else {
            val token = AuToken(auOneToken, oidcToken)
            // The token is saved before the result is built, so a later login without refresh can
            // return it from storage.
            saveToken(token)
            return AuthResultFactory.create(token) {
                LoginErrorCode.UNEXPECTED.toErrorResult(null)
            }
        }
    }

    /**
     * Codes 1 to 10 and 51 to 58 are matched against values returned by Lola. UNEXPECTED has a
     * null code and serves as the fallback.
     */
    enum class LoginErrorCode(val code: Int?) {
        LOLA_RESULT_ERR_PARAM(1),
        LOLA_RESULT_ERR_SETTING(2),
        LOLA_RESULT_ERR_OTHER(3),
        LOLA_RESULT_ERR_ILLEGAL_FUNCTION_CALL(4),
        LOLA_RESULT_ERR_ALREADY_STARTED(5),
        LOLA_RESULT_ERR_NO_SUPPORT_ABI(6),
        LOLA_RESULT_ERR_OTHER2(7),
        LOLA_RESULT_ERR_LINK(8),
        LOLA_RESULT_ERR_STORE_OR_GET_STRING(9),
        LOLA_RESULT_ERR_NEED_DELETE_DATA(10),

        LOLA_ERR_DISPLAY_TEXT(51),
        LOLA_ERR_NEED_RELOGIN(52),
        LOLA_ERR_CONNECTION(53),
        LOLA_USER_CANCEL(54),
        LOLA_ERR_NEED_DELETE_DATA(55),
        LOLA_ERR_REFRESH_TOKEN_DOES_NOT_EXIST(56),
        LOLA_APP_CANCEL(57),
        LOLA_ERR_CONFIG_ONFOREGROUNDCALLBACK_FAILED(58),
        UNEXPECTED(null);

        companion object {
            /**
             * The first entry with an equal code wins. A null code matches UNEXPECTED directly,
             * and any unmatched number also falls back to UNEXPECTED.
             */
            fun fromCode(code: Int?) =
                entries.firstOrNull { it.code == code }
                    ?: UNEXPECTED
        }
    }
}
