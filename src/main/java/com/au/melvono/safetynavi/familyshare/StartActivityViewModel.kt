package com.au.melvono.safetynavi.familyshare

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import usecase.auth.AuthUseCase
import auth.AuCredentials
import app.dialog2.DialogUiModel
import app.net.error.ServiceException
import com.au.melvono.safetynavi.common.source.StringSource
import deeplink.DeepLinkAction
import deeplink.InFragmentAction
import deeplink.TabAction
import app.uicommon.ext.getDeepLinkUri
import app.uicommon.ext.parseUri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import usecase.CheckUseCase

@HiltViewModel
class StartActivityViewModel @Inject constructor(
    private val checkUseCase: CheckUseCase,
    private val authUseCase: AuthUseCase
) : ViewModel() {

    sealed interface Event {
        data class HandleInFragment(val action: DeepLinkAction) : Event
    }

    /**
     * No replay and no buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until collectors take it.
     */
    private val mutableEventFlow = MutableSharedFlow<Event>()

    /**
     * Emits when the main screen can be opened.
     */
    val mainNavigationFlow = checkUseCase.mainNavigationFlow()

    /**
     * Emits when this application should be restarted.
     */
    val restartFlow = checkUseCase.restartFlow()

    /**
     * Emits when checking flow can be resumed.
     */
    val resumeFlow = authUseCase.resumeFlow()

    val eventFlow: Flow<Event> = mutableEventFlow.asSharedFlow()

    private fun emitEvent(event: Event) {
        // Emits in a coroutine so the caller never suspends.
        viewModelScope.launch {
            mutableEventFlow.emit(event)
        }
    }

    private fun handleDeepLink(intent: Intent?) {
        // Check the deeplink condition.
        if (intent == null) {
            return
        }
        val uri = intent.getDeepLinkUri() ?: return
        val action = uri.parseUri() ?: return
        // Only tab actions that are also in-fragment actions produce an event; every other deep
        // link is ignored here.
        if (action !is TabAction) {
            return
        }
        if (action is InFragmentAction) {
            // This deeplink should be handled in destination fragment.
            emitEvent(Event.HandleInFragment(action))
            return
        }
    }

    /**
     * Runs the stable launch check of the application.
     */
    fun checkStableLaunchedApplication() {
        // The check runs in the background and is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            checkUseCase.checkStableLaunch()
        }
    }

    /**
     * Loads the signed-in account again before the main screen reads it, then calls [onLoaded]. A
     * failed login goes to [onFailed] as the login's error dialog, whose button tries again.
     */
    fun reloadAccount(credentials: AuCredentials, onFailed: (DialogUiModel) -> Unit, onLoaded: () -> Unit) {
        viewModelScope.launch {
            authUseCase.reloadAccount(credentials)
                .onSuccess { onLoaded() }
                .onFailure { ex ->
                    val offline = ex is ServiceException.SessionException.Connection
                    onFailed(DialogUiModel(
                        titleText = StringSource.fromResource(if (offline) R.string.authConnectionTitle else R.string.authErrorTitle),
                        messageText = StringSource.fromResource(if (offline) R.string.authConnectionMessage else R.string.authErrorMessage),
                        positiveButtonRes = R.string.retry,
                        positiveButtonAction = { it.dismiss(); reloadAccount(credentials, onFailed, onLoaded) },
                        dismissManually = true,
                    ))
                }
        }
    }

    /**
     * Returns true when the main screen can be opened right away.
     */
    fun isStableLaunch(): Boolean {
        return checkUseCase.wasLaunchedStable()
    }

    /**
     * Handles an incoming intent.
     */
    fun handleIntent(intent: Intent?) {
        handleDeepLink(intent)
    }
}
