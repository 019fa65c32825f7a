/*
 * Drives the au-token and account login flows on top of several repositories and returns app
 * Result values. Parent login fetches an au token, reads it back from the token store, then calls
 * the account login. A successful account login caches users, payment types and partnerships, then
 * sends the notification token through an update call. Child flows call the same login and update
 * endpoints with a null token. Logout and a successful token fetch wipe locally stored user,
 * session and consent data, and the stored role mode decides which login path reloadAccount takes.
 */
package usecase.auth

import app.appinfo.repository.AppInfoRepository
import app.auth.repository.AuTokenRepository
import app.bff.BffAccount
import app.location2.MapComponents
import app.net.error.ServiceException
import app.personaldata.PersonalDataRepository
import app.user.repository.UserRepository2
import auth.AuCredentials
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import app.result.Result
import app.result.asFailure
import app.result.asSuccess
import model.relation.Relation
import repository.AuthRepository
import repository.login.LoginRepository
import repository.NotificationRepository
import repository.partner.PartnerRepository
import sms.restriction.SmsRestrictionRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import javax.inject.Inject

class AuthUseCaseImpl @Inject constructor(
    private val personalDataRepository: PersonalDataRepository,
    private val userRepository: UserRepository2,
    private val loginRepository: LoginRepository,
    private val auTokenRepository: AuTokenRepository,
    private val authRepository: AuthRepository,
    private val appInfoRepository: AppInfoRepository,
    private val notificationRepository: NotificationRepository,
    private val mapOperator: MapComponents,
    private val partnerRepository: PartnerRepository,
    private val smsRestrictionRepository: SmsRestrictionRepository
) : AuthUseCase {
    companion object;

    /**
     * Only clears the stored au token; nothing is requested from the server here.
     */
    override suspend fun refreshAuToken() = auTokenRepository.clearAuToken()

    override fun resumeFlow() = loginRepository.observeLoggedIn()

    override suspend fun checkParentAuth(): Result<Unit> {
        // Takes the currently stored token once; with none stored the check fails with an
        // invalid-session error and the server is not called.
        val auToken = auTokenRepository.observeAuToken().first()
                ?: return ServiceException.SessionException.Invalid.instance.asFailure()

        return regularAuth(auToken = auToken)
    }

    suspend fun resetLoginData() {
        // Role goes back to NONE, so a later reloadAccount skips any login and just succeeds;
        // consent is both cleared and reset, and the SMS restriction state is reset too.
        loginRepository.updateRoleMode(Relation.NONE)
        auTokenRepository.clearAuToken()
        userRepository.clearUser()
        userRepository.clearSession()
        userRepository.clearSavedUsers()
        personalDataRepository.clearConsent()
        personalDataRepository.resetConsent()
        smsRestrictionRepository.reset()
    }

    /**
     * forceRefresh is passed on to the token fetch, where it becomes the isGrantedOffline flag.
     */
    override suspend fun loginWithAuCredentials(
        credentials: AuCredentials,
        forceRefresh: Boolean
    ): Result<BffAccount> = startAuthenticate(credentials = credentials, forceRefresh = forceRefresh, remainingTryCount = 0)

    /**
     * app_contact_tokenの有効性を確認する.
     */
    override suspend fun loginParentSession(): Result<Unit> = auTokenRepository.requestAuCode(
            serverAuCode = "PDiY1QAAAYm_tJ6r"
        )

    /**
     * The child check sends the update with a null au token.
     */
    override suspend fun checkChildAuth() = regularAuth()

    override suspend fun fetchAuIdToken(credentials: AuCredentials): Result<Unit> {
        // Local user data is wiped and the role set to PARENT only after the token fetch succeeds;
        // a failure leaves stored state unchanged, and map discards the token value.
        return fetchAuToken(credentials = credentials).also { result ->
            when(result) {
                is Result.Success -> {
                    userRepository.clearUser()
                    userRepository.clearSession()
                    userRepository.clearSavedUsers()
                    personalDataRepository.clearConsent()
                    loginRepository.updateRoleMode(Relation.PARENT)
                    loginRepository.setRememberMe(true)
                    loginRepository.clearLogin()
                }
                is Result.Failure -> Unit
            }
        }.map { }
    }

    override suspend fun awaitAuSession() {
        // Suspends until the login repository's token flow yields a non-null value; the token
        // itself is not returned.
        loginRepository.observeToken().filterNotNull().first()
    }

    override suspend fun reloadAccount(credentials: AuCredentials): Result<Unit> =
        when (loginRepository.fetchRoleMode()) {
            Relation.CHILD -> loginChildSession().map { }
            Relation.PARENT -> loginParentSession().flatMap { loginWithAuCredentials(credentials) }.map { }
            Relation.NONE -> Unit.asSuccess()
        }

    override suspend fun logout(): Result<Unit> {
        // A missing token fails with the Other session error, not Invalid as in checkParentAuth,
        // and no local data is reset.
        val auToken = auTokenRepository.observeAuToken().first()
            ?: return ServiceException.SessionException.Other.instance.asFailure()

        // Only a successful logout resets local login data; on failure local data is kept and the
        // failure goes back to the caller, whose screen shows it.
        return authRepository.fetchLogout(token = auToken).also { result ->
            when(result) {
                is Result.Success -> { resetLoginData() }
                is Result.Failure -> Unit
            }
        }
    }

    override suspend fun loginChildSession(): Result<BffAccount> = authContents()

    private suspend fun authContents(auToken: AuToken? = null): Result<BffAccount> {
        return authRepository.fetchLogin(token = auToken).onSuccess { account ->
            userRepository.updatePaymentTypes(paymentTypes = account.paymentTypes ?: listOf())
            userRepository.cacheUsers(users = account.users)

            // A single account user is selected automatically; zero or several users leave the
            // selected user hash cleared.
            when (account.users.size) {
                1 -> userRepository.saveUserToken(token = account.users.first().hash)
                else -> userRepository.clearSavedUsers()
            }

            // The partnership list is saved before the update call, so it stays stored even when
            // the update later fails.
            partnerRepository.saveUserHashWithPartnershipsList(userHashWithPartnershipsList = account.userHashWithPartnershipsList)

            // Sends the device push token as the password field; on success the map mode is both
            // saved and applied to the map controller.
            authRepository.update(token = auToken, password = notificationRepository.pushToken())
                .onSuccess {
                    appInfoRepository.saveMapMode(mapMode = it.mapMode)
                    mapOperator.controller.setMapType(it.mapMode)
                }
                // a failed token update is returned instead of the account
                .onFailure { ex -> return ex.asFailure() }
        }
    }

    /**
     * forceRefresh becomes isGrantedOffline and defaults to false.
     */
    private suspend fun fetchAuToken(credentials: AuCredentials, forceRefresh: Boolean = false) = auTokenRepository.fetchAuToken(
            auCredentials = credentials, isGrantedOffline = forceRefresh
    )

    /**
     * Unlike authContents, this only saves the map mode and does not apply it to the map
     * controller; map drops the update payload.
     */
    private suspend fun regularAuth(auToken: AuToken? = null): Result<Unit> = authRepository.update(
            token = auToken, password = notificationRepository.pushToken()
    ).onSuccess { data ->
        appInfoRepository.saveMapMode(mapMode = data.mapMode)
    }.map { }

    private suspend fun startAuthenticate(credentials: AuCredentials, forceRefresh: Boolean = false, remainingTryCount: Int = 0): Result<BffAccount> {
        return fetchAuToken(credentials = credentials, forceRefresh = forceRefresh)
                .flatMap { auTokenRepository.observeAuToken().first()?.asSuccess()
                    ?: ServiceException.SessionException.Invalid.instance.asFailure()
                }.flatMap { auToken ->
                    authContents(auToken = auToken)
                }
    }
}
