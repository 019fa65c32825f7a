/*
 * Watches the app-wide error stream and periodic session checks, and turns authentication failures
 * into one-shot view events that the hosting Activity collects from eventFlow. resumeAuthCheck
 * runs an immediate check and then starts a ticker that rechecks on a fixed interval until
 * stopAuthCheck cancels it. Each check loads the family role, calls the child or parent auth
 * check, and passes a failure to handleAuthResult. handleAuthResult maps session exceptions to
 * either a forced restart or a dialog.
 */
package com.au.melvono.safetynavi.familyshare

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.afollestad.materialdialogs.MaterialDialog as Dialog2
import app.dialog2.DialogUiModel
import app.launch.FamilyRoleUseCase
import app.net.error.ServiceException
import app.util.tickerFlow
import auth.error.AuthError
import usecase.error.CommonErrorUseCase
import com.au.melvono.safetynavi.common.source.StringSource
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import model.relation.Relation
import usecase.auth.AuthUseCase
import app.result.Result

/**
 * このアプリのActivityで使用可能な汎用的なViewModel
 */
@HiltViewModel
class ActivityAuthViewModel @Inject constructor(
    private val useCase: FamilyRoleUseCase,
    private val authUseCase: AuthUseCase,
    commonErrorUseCase: CommonErrorUseCase,
) : ViewModel() {

    /**
     * Events go through a SharedFlow with no replay, so an event emitted while nothing is
     * collecting is dropped.
     */
    sealed interface ViewEvent {
        data object ForceRestart : ViewEvent
        data class ShowDialog(val dialogUiModel: DialogUiModel) : ViewEvent
        data object StopLoggingService : ViewEvent
    }

    private val _eventFlow = MutableSharedFlow<ViewEvent>()
    val eventFlow: Flow<ViewEvent> = _eventFlow.asSharedFlow()

    /**
     * Holds the running periodic-check job. startCheckAuthTask cancels the previous job first, so
     * at most one ticker runs at a time.
     */
    private var authCheckJob: Job? = null

    init {
        // Every error from the common stream first stops the logging service. AccessTokenAuthError
        // then triggers a non-first check, InvalidUser shows a dialog that logs out, and
        // Maintenance navigates home. Any other error only stops logging.
        commonErrorUseCase.errors()
            .onEach {
                emitEvent(ViewEvent.StopLoggingService)
                when (it) {
                    AuthError.AccessTokenAuthError -> {
                        tryCheckAuth(isFromFirst = false)
                    }
                    AuthError.InvalidUser -> {
                        emitEvent(
                            ViewEvent.ShowDialog(
                                buildDialog(
                                    titleRes = R.string.app_invalid_user_dialog_title,
                                    messageRes = R.string.app_invalid_user_dialog_message,
                                    buttonAction = {
                                        viewModelScope.launch {
                                            // Logout is awaited before ForceRestart is emitted, so
                                            // the restart is requested only after logout returns.
                                            authUseCase.logout()
                                            emitEvent(ViewEvent.ForceRestart)
                                        }
                                    }
                                )
                            )
                        )
                    }
                    is AuthError.Maintenance -> {
                        HomeNavigator.navigateHome()
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Every dialog uses the session time-out positive label and must be dismissed by code. Unless
     * a button action is passed, pressing the button emits ForceRestart.
     */
    private fun buildDialog(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        buttonAction: (Dialog2) -> Unit = { emitEvent(ViewEvent.ForceRestart) }
    ) = DialogUiModel(
        titleText = StringSource.fromResource(titleRes),
        messageText = StringSource.fromResource(messageRes),
        positiveButtonRes = R.string.app_session_time_out_dialog_positive,
        positiveButtonAction = buttonAction,
        dismissManually = true
    )

    /**
     * [ViewEvent]を[eventFlow]へ流す
     */
    private fun emitEvent(vararg events: ViewEvent) {
        // Emission runs in a coroutine because emit suspends. Events from one call are emitted in
        // order in a single coroutine, so StopLoggingService reaches collectors before the event
        // passed after it.
        viewModelScope.launch {
            events.forEach { _eventFlow.emit(it) }
        }
    }

    /**
     * isFromFirst is true only for the check made in resumeAuthCheck. In that case Expired and
     * EndSession restart directly instead of showing the time-out dialog. TokenRefresh and
     * DuplicateLogin always show their dialog, and any other exception produces no event.
     */
    private fun handleAuthResult(result: Result.Failure, isFromFirst: Boolean) {
        val event = when (val ex = result.exception) {
            is ServiceException.SessionException.Expired -> {
                if (isFromFirst) ViewEvent.ForceRestart else ViewEvent.ShowDialog(
                    buildDialog(
                        titleRes = R.string.app_session_time_out_dialog_title,
                        messageRes = R.string.app_session_time_out_dialog_message
                    ),
                )
            }
            is ServiceException.SessionException.TokenRefresh -> {
                ViewEvent.ShowDialog(
                    buildDialog(
                        titleRes = R.string.app_token_refresh_dialog_title,
                        messageRes = R.string.app_session_time_out_dialog_message
                    )
                )
            }
            is ServiceException.SessionException.DuplicateLogin -> {
                ViewEvent.ShowDialog(
                    buildDialog(
                        titleRes = R.string.app_logout_title,
                        messageRes = R.string.app_duplicate_login_dialog_message
                    ),
                )
            }
            is ServiceException.SessionException.EndSession -> {
                if (isFromFirst) {
                    ViewEvent.ForceRestart
                } else {
                    ViewEvent.ShowDialog(
                        buildDialog(
                            titleRes = R.string.app_session_time_out_dialog_title,
                            messageRes = R.string.app_session_time_out_dialog_message
                        )
                    )
                }
            }
            else -> null
        }
        event?.let { emitEvent(ViewEvent.StopLoggingService, event) }
    }

    private fun tryCheckAuth(isFromFirst: Boolean) {
        // Each call launches its own coroutine, so a resume check and a ticker check can run at
        // the same time.
        viewModelScope.launch {
            val result = when (useCase.loadRole()) {
                // With no role there is nothing to check, so the screen navigates home and result
                // handling is skipped.
                Relation.NONE -> {
                    HomeNavigator.navigateHome()
                    return@launch
                }
                Relation.CHILD -> authUseCase.checkChildAuth()
                Relation.PARENT -> authUseCase.checkParentAuth()
            }
            // Successful results are ignored; only failures can lead to events.
            if (result is Result.Failure) {
                handleAuthResult(result, isFromFirst)
            }
        }
    }

    private fun startCheckAuthTask() {
        cancelCheckAuthTask()
        // Each tick runs a non-first check, so a session that expires later shows a dialog instead
        // of restarting silently.
        authCheckJob = tickerFlow(AUTH_CHECK_INTERVAL, AUTH_CHECK_INTERVAL)
            .onEach { tryCheckAuth(isFromFirst = false) }
            .launchIn(viewModelScope)
    }

    private fun cancelCheckAuthTask() {
        authCheckJob?.cancel()
        authCheckJob = null
    }

    /**
     * 認証チェックを再開します
     *
     * @param enabled trueの場合のみ再開します
     */
    fun resumeAuthCheck(enabled: Boolean = true) {
        // When enabled is false nothing happens, and a ticker that is already running keeps
        // running.
        if (enabled) {
            tryCheckAuth(isFromFirst = true)
            startCheckAuthTask()
        }
    }

    /**
     * 認証チェックを停止します
     */
    fun stopAuthCheck() {
        // Only future ticks stop. A check coroutine already launched by tryCheckAuth is separate
        // from authCheckJob and still completes.
        cancelCheckAuthTask()
    }

    companion object {
        private val AUTH_CHECK_INTERVAL = 10.minutes
    }
}
