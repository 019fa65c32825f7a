package usecase.auth

import app.appinfo.repository.AppInfoRepository
import app.auth.repository.AuTokenRepository
import app.bff.BffAccount
import navigation.HomeNavigator
import app.location2.MapComponents
import app.net.error.ServiceException
import app.personaldata.PersonalDataRepository
import app.user.repository.UserRepository2
import auth.AuCredentials
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import app.result.Result
import model.relation.Relation
import repository.AuthRepository
import repository.login.LoginRepository
import repository.NotificationRepository
import repository.partner.PartnerRepository
import sms.restriction.SmsRestrictionRepository
import kotlinx.coroutines.flow.first

class AuthUseCaseImpl(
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
    companion object

    /**
     * Only discards the stored token; it makes no request for a new one.
     */
    override suspend fun refreshAuToken() = auTokenRepository.clearAuToken()

    override fun resumeFlow() = loginRepository.loginStateFlow()

    override suspend fun checkParentAuth(): Result<Unit> {
        // Without a stored token this fails with an Invalid session and makes no update request.
        val auToken = auTokenRepository.observeAuToken().first()
                ?: return ServiceException.SessionException.Invalid.instance.asFailure()

        return regularAuth(auToken = auToken)
    }

    suspend fun resetLoginData() {
        loginRepository.updateLoginProvider(Relation.NONE)
        auTokenRepository.clearAuToken()
        userRepository.clearUsers()
        userRepository.clearPartnerships()
        userRepository.chooseUser()
        personalDataRepository.clearAll()
        personalDataRepository.reset(isUserInit = false)
        smsRestrictionRepository.clearRestrictions()
    }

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

    override suspend fun checkChildAuth() = regularAuth()

    override suspend fun fetchAuIdToken(credentials: AuCredentials): Result<Unit> {
        return fetchAuToken(credentials = credentials).also { result ->
            when(result) {
                is Result.Success -> {
                    userRepository.clearUsers()
                    userRepository.clearPartnerships()
                    userRepository.chooseUser()
                    personalDataRepository.clearAll()
                    loginRepository.updateLoginProvider(Relation.PARENT)
                    loginRepository.updateLoginStatus(true)
                    loginRepository.clearLogin()
                }
                is Result.Failure -> Unit
            }
        }.map { }
    }

    override suspend fun awaitAuSession() {
        loginRepository.clear()
    }

    override suspend fun logout(): Result<Unit> {
        // A missing token here yields the Other session failure, unlike the Invalid failure used
        // by the auth tasks.
        val auToken = auTokenRepository.observeAuToken().first()
            ?: return ServiceException.SessionException.Other.instance.asFailure()

        // Only a successful logout resets local login data; on failure local data is kept and the
        // login screen is shown.
        return authRepository.logout(auToken = auToken).also { result ->
            when(result) {
                is Result.Success -> { resetLoginData() }
                is Result.Failure -> { HomeNavigator.navigateToLogin() }
            }
        }
    }

    override suspend fun loginChildSession(): Result<BffAccount> = authContents()

    private suspend fun authContents(auToken: AuToken? = null): Result<BffAccount> {
        return authRepository.fetchBffAccount(authToken = auToken).onSuccess { account ->
            userRepository.savePaymentTypes(paymentTypes = account.paymentTypes ?: listOf())
            userRepository.saveUsers(users = account.users)

            // A single account user is selected automatically; zero or several users leave the
            // selection to chooseUser.
            when (account.users.size) {
                1 -> userRepository.selectUser(hash = account.users.first().hash)
                else -> userRepository.chooseUser()
            }

            partnerRepository.savePartnerships(partnerships = account.userHashWithPartnershipsList)

            // Users, payment types and partnerships are already saved by this point, so they
            // remain stored even when the token update fails.
            authRepository.updateToken(authToken = auToken, newPushToken = notificationRepository.pushToken())
                .onSuccess {
                    appInfoRepository.saveMapMode(mapMode = it.mapMode)
                    mapOperator.controller.setMapMode(mode = it.mapMode)
                }
                // a failed token update is returned instead of the account
                .onFailure { ex -> return ex.asFailure() }
        }
    }

    private suspend fun fetchAuToken(credentials: AuCredentials, forceRefresh: Boolean = false) = auTokenRepository.fetchAuToken(
            auCredentials = credentials, isGrantedOffline = forceRefresh
    )

    /**
     * Unlike authContents, this only stores the returned map mode and does not apply it to the map
     * controller.
     */
    private suspend fun regularAuth(auToken: AuToken? = null): Result<Unit> = authRepository.updateToken(
            authToken = auToken, newPushToken = notificationRepository.pushToken()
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
