/*
 * Turns launch intents, new intents and deep link actions into events on a shared flow for
 * observers to collect. startWithMode records the map mode and handles the first intent, and
 * onNewIntent handles later ones. Both route through handleIntent, which parses a deep link URI
 * into an action or, if that fails, emits the raw intent. Each event is emitted from its own
 * coroutine in viewModelScope.
 */
package com.au.melvono.safetynavi.uicommon.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bff.MapMode
import app.fragment.result.NavigationTab
import app.uicommon.ext.getDeepLinkUri
import app.uicommon.ext.parseUri
import deeplink.DeepLinkAction
import deeplink.HistoryDetailAction
import deeplink.OpenAppAction
import deeplink.OpenBrowserAction
import deeplink.OpenWebViewAction
import deeplink.PartnerFocusAction
import deeplink.PartnerRegisterAction
import deeplink.PhoneNumberVerificationAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import deeplink.FunctionType

class DeepLinkSharedViewModel : ViewModel() {

    /**
     * A shared flow with default settings has no replay, so events emitted while nothing collects
     * are lost.
     */
    private val eventChannel = MutableSharedFlow<DeepLinkEvent>()
    val eventFlow: Flow<DeepLinkEvent> = eventChannel.asSharedFlow()
    /**
     * This stays NORMAL until startWithMode runs. Actions handled before that call are not gated
     * by BCP mode.
     */
    private var mode: MapMode = MapMode.NORMAL

    fun startWithMode(intent: Intent?, mode: MapMode) {
        this.mode = mode
        handleIntent(intent)
    }

    fun onNewIntent(intent: Intent?) = handleIntent(intent)

    fun handleDeepLinkAction(deepLinkAction: DeepLinkAction) {
        // In BCP mode, only actions already marked consumed go further. All other actions are
        // dropped without any event.
        if (this.mode == MapMode.BCP && !deepLinkAction.isConsumed) return

        // The tab selection is launched before the action event. It is emitted even if the
        // action's own id, token or uri later turns out null and yields no event.
        deepLinkAction.targetTab?.let { bottomTabType -> emitEvent(DeepLinkEvent.SelectBottomTab(bottomTabType)) }
        when (deepLinkAction) {
            is PhoneNumberVerificationAction,
            is OpenAppAction -> HomeNavigator.navigateHome()

            is PartnerFocusAction -> deepLinkAction.partnerShipId?.let { partnershipId ->
                emitEvent(DeepLinkEvent.PartnerFocus(partnershipId))
            }

            is PartnerRegisterAction -> deepLinkAction.token?.let { token ->
                emitEvent(DeepLinkEvent.PartnerRegister(token))
            }

            is HistoryDetailAction -> deepLinkAction.historyId?.let { historyId ->
                emitEvent(DeepLinkEvent.HistoryDetail(historyId, deepLinkAction.functionType))
            }

            is OpenWebViewAction -> deepLinkAction.uri?.let { uri ->
                emitEvent(DeepLinkEvent.OpenWebView(uri))
            }

            is OpenBrowserAction -> emitEvent(DeepLinkEvent.OpenBrowser(deepLinkAction.uri))
        }
    }

    private fun handleIntent(intent: Intent?) {
        // This falls back to HandleDeepLinkIntent whenever the intent is null, has no deep link
        // URI, or fails to parse. The fallback can carry a null intent.
        intent?.getDeepLinkUri()?.parseUri()?.also {
            handleDeepLinkAction(it)
        } ?: emitEvent(DeepLinkEvent.HandleDeepLinkIntent(intent))
    }

    private fun emitEvent(event: DeepLinkEvent) {
        // Launching keeps callers non-suspending, since emit may suspend while collectors are
        // slow.
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    interface DeepLinkEvent {
        data class SelectBottomTab(val bottomTabType: NavigationTab) : DeepLinkEvent
        data class OpenWebView(val uri: Uri) : DeepLinkEvent
        data class OpenBrowser(val uri: Uri) : DeepLinkEvent
        data class HandleDeepLinkIntent(val intent: Intent?) : DeepLinkEvent
        data class PartnerFocus(val partnershipId: String) : DeepLinkEvent
        data class PartnerRegister(val token: String) : DeepLinkEvent
        data class HistoryDetail(
            val historyId: String,
            val functionType: FunctionType
        ) : DeepLinkEvent
    }
}
