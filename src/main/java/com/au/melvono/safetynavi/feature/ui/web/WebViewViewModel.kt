/*
 * Backs a web screen by working out which page to load, then exposing the page text, a loading
 * flag and one-shot UI events as flows. The AppWebViewClient callbacks drive it. Page start
 * cancels any dialog and clears loading. Page finish settles the dialog state and may replace the
 * text. Link overrides become deep-link events, and load errors open a retry/back dialog. Dialog
 * state is held in Compose state that screens read through getState.
 */
package com.au.melvono.safetynavi.feature.ui.web

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog2.DialogAction
import app.res.StringIds
import app.uicommon.ext.parseUri
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import deeplink.DeepLinkAction
import usecase.DeepLinkUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WebViewViewModel @AssistedInject constructor(
    private val useCase: DeepLinkUseCase,
    @Assisted private val input: WebViewInputArg,
) : ViewModel() {

    companion object : ViewModelFactoryProvider<FactoryContract, WebViewInputArg>

    sealed interface UiEvent {
        data object PopBackStack : UiEvent

        data class HandleDeepLinkAction(val deepLinkAction: DeepLinkAction) : UiEvent
    }

    /**
     * Resolved once at construction: a URL input is parsed as given, while a page type is mapped
     * by the use case.
     */
    private val uri: Uri = when (input) {
        is WebViewInputArg.Url -> {
            Uri.parse(input.url)
        }

        is WebViewInputArg.PageType -> {
            useCase.toUri(input.type)
        }
    }

    /**
     * Starts as DismissDialog, so no dialog is shown before the first load.
     */
    private val state = mutableStateOf<DialogAction>(DialogAction.DismissDialog)

    private val urlTextState = MutableStateFlow(
        when (input) {
            is WebViewInputArg.Url -> {
                // A null title becomes empty, and the blank text is then replaced by the loaded
                // URL in onPageFinished.
                input.title.orEmpty()
            }

            is WebViewInputArg.PageType -> {
                ""
            }
        }
    )
    val urlText = urlTextState.asStateFlow()

    private val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    /**
     * No replay, so an event emitted while nothing collects is dropped rather than delivered
     * later.
     */
    private val eventChannel = MutableSharedFlow<UiEvent>()
    val events: Flow<UiEvent> = eventChannel.asSharedFlow()

    val webViewClient = AppWebViewClient(
        onPageStarted = {
            setState(DialogAction.CancelDialog)
            loadingState.update { false }
        },
        onPageFinished = { url ->
            if (getState() !is DialogAction.DialogEvent) {
                // An error dialog raised during the load is a DialogEvent, so finishing the page
                // leaves it on screen.
                setState(DialogAction.DismissDialog)
            }
            // Page-type inputs always take the loaded page's text; URL inputs only when none was given
            if (urlText.value.isBlank() || input is WebViewInputArg.PageType) {
                urlTextState.update { url.orEmpty() }
            }
        },
        onShouldOverrideUrlLoading = { request ->
            request?.url?.let { uri ->
                handleDeepLink(uri)
            } ?: false
        },
        onError = {
            val param = ComposeDialogUiModel(
                title = StringSource.fromResource(StringIds.reportSentTitle),
                message = StringSource.fromResource(StringIds.reportConfirm),
                positiveButtonText = StringIds.retryLabel,
                onClickPositiveButton = {
                    viewModelScope.launch {
                        // Retry only raises the loading flag, and onPageStarted lowers it again
                        // when the next load begins.
                        loadingState.update { true }
                    }
                },
                negativeButtonText = StringIds.backLabel,
                onNegativeButtonClick = {
                    emitEvent(UiEvent.PopBackStack)
                },
                onDismissRequest = { /* No-op */ },
            )
            setState(DialogAction.DialogEvent.ShowDialog(param))
        },
    )

    private fun emitEvent(event: UiEvent) {
        // Launching lets the non-suspending WebView and dialog callbacks emit into the suspending
        // flow.
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    private fun setState(state: DialogAction) {
        this.state.value = state
    }

    /**
     * The result becomes the override answer: true when parseUri yields an action, which is sent
     * as an event, and false otherwise. A null request or URL also gives false through the elvis
     * operator.
     */
    private fun handleDeepLink(uri: Uri): Boolean {
        val deepLinkAction = uri.parseUri()
        return if (deepLinkAction != null) {
            emitEvent(UiEvent.HandleDeepLinkAction(deepLinkAction))
            true
        } else {
            false
        }
    }

    fun getState(): DialogAction {
        return state.value
    }

    fun getUri(): Uri {
        return uri
    }

    /**
     * Dagger builds the ViewModel with the injected use case plus the WebViewInputArg passed at
     * creation time.
     */
    @AssistedFactory
    interface FactoryContract : ViewModelFactory<WebViewViewModel, WebViewInputArg>
}
