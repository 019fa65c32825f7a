/*
 * Drives the terms screen. loadTerms fetches settings, reads the terms version, then compares it
 * with the latest version from the use case to either skip ahead or show the agreement UI. UI
 * state lives in Compose state for the screen to read, while navigation and browser requests go
 * out as one-shot events on a shared flow. termsVersion is shared between the loading path and the
 * agreement click.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.terms

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.feature.ui.onboarding.terms.TermsUiState.Initial
import com.au.melvono.safetynavi.feature.ui.onboarding.terms.TermsUiState.Loading
import com.au.melvono.safetynavi.feature.ui.onboarding.terms.TermsUiState.Success
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.result.Result
import format.FormatItem
import usecase.TermsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TermsViewModel @Inject constructor(private val useCase: TermsUseCase) : ViewModel() {

    private val _uiState = mutableStateOf<TermsUiState>(Initial)
    val uiState: TermsUiState
        get() = _uiState.value

    /** [one-time event] **/
    private val events = MutableSharedFlow<Event>()
    /**
     * With no replay buffer, an event emitted while nothing collects is dropped.
     */
    val eventFlow = events.asSharedFlow()

    /**
     * Stays -1 until loading succeeds; onClickAgreementButton records whatever value it holds at
     * that moment.
     */
    private var termsVersion = -1

    private suspend fun checkTermsVersion() {
        val latestVersion = useCase.getLatestVersion()
        // 取得したバージョンが有効で、かつ規約バージョン以上であれば次の画面へ進む
        if (latestVersion != -1 && latestVersion >= termsVersion) {
            emitEvent(Event.GoNext)
        } else {
            setUiState(Success())
        }
    }

    private fun emitEvent(event: Event) {
        viewModelScope.launch {
            events.emit(event)
        }
    }

    private fun fetchInitialSetting() {
        viewModelScope.launch {
            setUiState(Initial)
            val result = useCase.loadSetting()
            if (result is Result.Success) {
                // 取得した環境設定のうち、規約のバージョンをクラスのプロパティに格納する
                termsVersion = useCase.getVersion()
                checkTermsVersion()
            } else if (result is Result.Failure) {
                // 失敗時は再試行ボタン付きの状態にする
                setUiState(Loading { fetchInitialSetting() })
            }
        }
    }

    private fun setUiState(state: TermsUiState) {
        _uiState.value = state
    }

    fun updateAgreed(isAgreed: Boolean) {
        // Ignored unless the screen shows Success, so toggles made while loading are dropped.
        val state = uiState as? Success ?: return
        setUiState(state.copy(isAgreed = isAgreed))
    }

    fun onClickAgreementButton() {
        viewModelScope.launch {
            // 規約バージョンを同意済みとして記録する
            useCase.agreeTerms(termsVersion)
            // emitEvent starts its own coroutine, so GoNext is sent only after agreeTerms returns.
            emitEvent(Event.GoNext)
        }
    }

    fun onClickPrivacyPolicy() {
        val uri = useCase.getUrl(FormatItem.PRIVACY_POLICY)
        emitEvent(Event.OpenBrowser(uri))
    }

    fun onClickTerms() {
        val uri = useCase.getUrl(FormatItem.TERMS)
        emitEvent(Event.OpenBrowser(uri))
    }

    fun loadTerms() {
        fetchInitialSetting()
    }

    sealed interface Event {

        data class OpenBrowser(val uri: Uri) : Event

        data object GoNext : Event
    }
}
