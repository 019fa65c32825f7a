/*
 * Runs the login screen for a child or parent role and turns each outcome into either an error
 * dialog or a one-shot navigation event. The public entry points pass through tryLogin, which
 * marks the dialog state as CancelDialog and then launches the child path or the parent path. The
 * parent path opens a session and then signs in with credentials. Every failure becomes an
 * ErrorLabel chosen by LoginStep and is shown through the Compose-backed uiState. Every success
 * that finds a role waits for the session, saves the role and emits a UiEvent on eventFlow.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.login

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.auth.AuthUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import auth.AuCredentials
import app.result.Result
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.dialog2.DialogAction
import errors.ErrorLabel
import app.launch.FamilyRoleUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import model.relation.Relation
import app.res.StringIds
import app.net.error.ServiceException

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val useCase: FamilyRoleUseCase,
    private val authUseCase: AuthUseCase,
) : ViewModel() {

    /**
     * One-shot navigation signals sent through eventFlow rather than kept in uiState, so they are
     * acted on once and not re-read.
     */
    sealed interface UiEvent {
        object NavigateAuIdPage : UiEvent
        object NavigateNextPage : UiEvent
    }

    /**
     * Stays NONE until loadRoleMode runs, so login() before that takes the NONE branch.
     */
    private var role: Relation = Relation.NONE

    /**
     * A default MutableSharedFlow keeps no replay or buffer, so an event emitted while nothing
     * collects eventFlow is dropped.
     */
    private val mutableEventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow = mutableEventFlow.asSharedFlow()

    /**
     * Compose snapshot state, so composables that read getUiState() recompose on every setUiState.
     */
    private val uiState = mutableStateOf(LoginUiModel())

    fun getUiState(): LoginUiModel {
        return uiState.value
    }

    private fun setUiState(state: LoginUiModel) {
        uiState.value = state
    }

    /**
     * Stores the loaded role both in the field used by login() and in the UI model, and puts
     * DismissDialog into the model's second field.
     */
    suspend fun loadRoleMode(): Relation {
        role = useCase.loadRole()
        setUiState(
            getUiState().copy(role = role, DialogAction.DismissDialog)
        )
        return role
    }

    /**
     * credentials is used only for PARENT; the CHILD and NONE branches ignore it.
     */
    private fun tryLogin(
        relation: Relation,
        credentials: AuCredentials?,
    ) {
        // A login is already in progress.
        if (getUiState().dialog is DialogAction.CancelDialog) {
            return
        }
        setUiState(
            getUiState().copy(dialog = DialogAction.CancelDialog)
        )

        viewModelScope.launch {
            when (relation) {
                Relation.NONE -> HomeNavigator.navigate()
                Relation.CHILD -> loginChild()
                // With null credentials the parent branch does nothing.
                Relation.PARENT -> credentials?.let { loginParent(credentials) }
                else -> {}
            }
        }
    }

    private suspend fun loginChild() {
        // Two steps must both succeed: the child session call and the hasRole check.
        when (val sessionResult = authUseCase.loginChildSession()) {
            is Result.Failure -> {
                val exception = sessionResult.exception
                // Any failure that is not a SessionException is shown as SessionException.Other,
                // so it gets the generic auth title and message.
                val errorState = if (exception is ServiceException.SessionException) {
                    toErrorState(exception, step = LoginStep.AUTH)
                } else {
                    toErrorState(
                        ServiceException.SessionException.Other,
                        step = LoginStep.AUTH,
                    )
                }

                setUiState(
                    getUiState().copy(dialog = DialogAction.DialogEvent.ShowDialog(errorState.toDialogModel()))
                )
            }
            is Result.Success -> {
                // A session without a stored role is reported with the same generic auth error.
                val role = useCase.hasRole()
                if (role) {
                    requireNextPage(Relation.CHILD)
                } else {
                    val errorState = toErrorState(
                        ServiceException.SessionException.Other,
                        step = LoginStep.AUTH,
                    )

                    setUiState(
                        getUiState().copy(dialog = DialogAction.DialogEvent.ShowDialog(errorState.toDialogModel()))
                    )
                }
            }
        }
    }

    private suspend fun loginParent(credentials: AuCredentials) {
        // The session must open before the credentials are tried, and its failures are labelled
        // under LOLA_INIT, where only Offline gets its own text.
        when (val sessionResult = authUseCase.loginParentSession()) {
            is Result.Failure -> {
                val errorState = toErrorState(
                    sessionResult.exception,
                    step = LoginStep.LOLA_INIT,
                )
                setUiState(
                    getUiState().copy(dialog = DialogAction.DialogEvent.ShowDialog(errorState.toDialogModel()))
                )
            }
            is Result.Success -> {
                tryAuLogin(credentials)
            }
        }
    }

    private suspend fun tryAuLogin(credentials: AuCredentials) {
        when (val result = authUseCase.loginWithAuCredentials(credentials)) {
            is Result.Failure -> {
                val exception = result.exception
                // Errors are sorted by step: ClientException maps to AU_TOKEN labels, and session
                // errors map to AUTH labels.
                val errorState = when (exception) {
                    is ServiceException.ClientException -> {
                        toErrorState(exception, step = LoginStep.AU_TOKEN)
                    }
                    is ServiceException.SessionException.TokenRefresh -> {
                        authUseCase.refreshAuToken()
                        toErrorState(exception, step = LoginStep.AUTH)
                    }
                    is ServiceException.SessionException -> {
                        toErrorState(exception, step = LoginStep.AUTH)
                    }
                    else -> {
                        toErrorState(ServiceException.SessionException.Other, step = LoginStep.AUTH)
                    }
                }

                setUiState(
                    getUiState().copy(dialog = DialogAction.DialogEvent.ShowDialog(errorState.toDialogModel()))
                )
            }
            is Result.Success -> {
                // Signing in with credentials is not enough: without a role the user gets the
                // generic auth error and does not navigate.
                if (!useCase.hasRole()) {
                    val errorState = toErrorState(
                        ServiceException.SessionException.Other,
                        step = LoginStep.AUTH,
                    )
                    setUiState(
                        getUiState().copy(dialog = DialogAction.DialogEvent.ShowDialog(errorState.toDialogModel()))
                    )
                    return
                }

                // Routing example: isIntegrated false goes to NavigateNextPage. isIntegrated true
                // with a linked partner also goes to NavigateNextPage. isIntegrated true without a
                // linked partner goes to NavigateAuIdPage.
                val userInfo = result.value
                if (!userInfo.isIntegrated) {
                    requireNextPage(Relation.PARENT)
                } else {
                    val isPartnerLinked = useCase.isPartnerLinked()
                    if (isPartnerLinked) {
                        requireNextPage(Relation.PARENT)
                    } else {
                        requireAuIdIntegratedPage()
                    }
                }
            }
        }
    }

    /**
     * Maps a step and an exception to title and message resources. Each step ends in an else
     * branch, so an unlisted exception still gets that step's generic error text.
     */
    private fun toErrorState(exception: Exception, step: LoginStep): ErrorLabel {
        val errorState = when (step) {
            LoginStep.LOLA_INIT -> when (exception) {
                is ServiceException.LocalException.Offline -> {
                    ErrorLabel(
                        StringSource.fromResource(StringIds.lolaInitOfflineTitle),
                        StringSource.fromResource(StringIds.lolaInitOfflineMessage),
                    )
                }

                else -> {
                    ErrorLabel(
                        StringSource.fromResource(StringIds.lolaInitErrorTitle),
                        StringSource.fromResource(StringIds.lolaInitErrorMessage),
                    )
                }
            }

            LoginStep.AU_TOKEN -> when (exception) {
                is ServiceException.ClientException.Unavailable -> ErrorLabel(
                    StringSource.fromResource(StringIds.auTokenUnavailableTitle),
                    StringSource.fromResource(StringIds.auTokenUnavailableMessage),
                )

                is ServiceException.ClientException.Unspecified -> ErrorLabel(
                    StringSource.fromResource(StringIds.auTokenUnspecifiedTitle),
                    StringSource.fromResource(StringIds.auTokenUnspecifiedMessage),
                )

                is ServiceException.ClientException.Denied -> ErrorLabel(
                    null,
                    StringSource.fromResource(StringIds.auTokenDeniedMessage),
                )

                is ServiceException.ClientException.Inquiry -> ErrorLabel(
                    StringSource.fromResource(StringIds.auTokenInquiryTitle),
                    exception.message?.let { StringSource.fromRaw(it) }
                        ?: StringSource.fromResource(StringIds.auTokenInquiryMessage),
                )

                else -> ErrorLabel(
                    StringSource.fromResource(StringIds.auTokenErrorTitle),
                    StringSource.fromResource(StringIds.auTokenErrorMessage),
                )
            }

            LoginStep.AUTH -> when (exception) {
                is ServiceException.SessionException.Invalid -> ErrorLabel(
                    StringSource.fromResource(StringIds.authInvalidTitle),
                    StringSource.fromResource(StringIds.authSessionMessage),
                )

                is ServiceException.SessionException.Connection -> ErrorLabel(
                    StringSource.fromResource(StringIds.authConnectionTitle),
                    StringSource.fromResource(StringIds.authConnectionMessage),
                )

                is ServiceException.SessionException.TokenRefresh -> ErrorLabel(
                    StringSource.fromResource(StringIds.authTokenRefreshTitle),
                    StringSource.fromResource(StringIds.authSessionMessage),
                )

                is ServiceException.SessionException.Other -> ErrorLabel(
                    StringSource.fromResource(StringIds.authErrorTitle),
                    StringSource.fromResource(StringIds.authErrorMessage),
                )

                else -> ErrorLabel(
                    StringSource.fromResource(StringIds.authErrorTitle),
                    StringSource.fromResource(StringIds.authErrorMessage),
                )
            }
        }
        return errorState
    }

    /**
     * Order matters: the session is awaited first, then the role is set and saveRoleMode(false)
     * stored, and only then is navigation emitted. A screen that reacts to the event therefore
     * sees the saved role. The work runs in viewModelScope, so it stops if the ViewModel is
     * cleared.
     */
    private fun requireNextPage(relation: Relation) {
        viewModelScope.launch {
            authUseCase.awaitAuSession()
            useCase.setRole(relation)
            useCase.saveRoleMode(false)
            emitEvent(UiEvent.NavigateNextPage)
        }
    }

    /**
     * Same sequence as requireNextPage, but the role is always PARENT and the event sends the user
     * to the AuId page.
     */
    private fun requireAuIdIntegratedPage() {
        viewModelScope.launch {
            authUseCase.awaitAuSession()
            useCase.setRole(Relation.PARENT)
            useCase.saveRoleMode(false)
            emitEvent(UiEvent.NavigateAuIdPage)
        }
    }

    /**
     * Events passed in one call are emitted in order inside a single coroutine. emit suspends
     * until every current collector has taken the event.
     */
    private fun emitEvent(vararg events: UiEvent) {
        viewModelScope.launch {
            events.forEach { event -> mutableEventFlow.emit(event) }
        }
    }

    /**
     * Chooses which label table toErrorState uses; the value depends on the call that failed, not
     * on the exception type.
     */
    private enum class LoginStep {
        LOLA_INIT,
        AU_TOKEN,
        AUTH
    }

    fun startChildLogin() {
        tryLogin(Relation.CHILD, null)
    }

    fun startParentLogin(activityProvider: AuCredentials) {
        tryLogin(Relation.PARENT, activityProvider)
    }

    /**
     * Routes by the role saved by loadRoleMode, so it should run after that call. Before it, role
     * is NONE and only HomeNavigator.navigate() is called.
     */
    fun login(activityProvider: AuCredentials) {
        when (role) {
            Relation.NONE -> HomeNavigator.navigate()
            Relation.CHILD -> tryLogin(Relation.CHILD, null)
            Relation.PARENT -> tryLogin(Relation.PARENT, activityProvider)
            else -> {}
        }
    }

    /**
     * The positive button and dismissing the dialog both set DismissDialog. This closes the dialog
     * and clears the CancelDialog busy state, so tryLogin accepts the next attempt.
     */
    private fun ErrorLabel.toDialogModel(): ComposeDialogUiModel = ComposeDialogUiModel(
        message = message,
        positiveButtonText = StringIds.dialogPositiveButton,
        onClickPositiveButton = {
            setUiState(
                getUiState().copy(dialog = DialogAction.DismissDialog)
            )
        },
        title = title,
        onDismissRequest = {
            setUiState(
                getUiState().copy(dialog = DialogAction.DismissDialog)
            )
        },
    )
}
