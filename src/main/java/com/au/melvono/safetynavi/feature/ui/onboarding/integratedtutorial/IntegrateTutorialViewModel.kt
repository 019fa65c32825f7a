/*
 * Keeps the tutorial's checkbox value and turns clicks into work. The next click stores that value
 * as personal-data consent through ConsentLinkUseCase. The link click builds a URL and emits an
 * OpenBrowser event on a shared flow, which the fragment collects.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import format.FormatItem
import app.launch.ConsentLinkUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class IntegrateTutorialViewModel @Inject constructor(
    private val useCase: ConsentLinkUseCase
) : ViewModel(){
    sealed interface Event {
        data class OpenBrowser(val uri: Uri) : Event
    }

    /**
     * Compose state backs the checkbox, so readers inside composition recompose when it changes.
     */
    private val loadingState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, not queued.
     */
    private val eventChannel = MutableSharedFlow<Event>()
    val events: Flow<Event> = eventChannel.asSharedFlow()

    private fun emitEvent(event: Event) {
        viewModelScope.launch { eventChannel.emit(event) }
    }

    private fun setFormStatus(status: Boolean) {
        loadingState.value = status
    }

    fun isLoading(): Boolean{
        return loadingState.value
    }

    fun onCheckedChange(checked: Boolean){
        setFormStatus(checked)
    }

    fun onClickNextButton() {
        viewModelScope.launch {
            // Sends the current checkbox value as the consent flag, for example true when the box
            // was ticked.
            useCase.setPersonalDataConsent(isLoading())
        }
    }

    fun onInductionWebAnshinNaviButtonClick() {
        // getUrl is an extension scoped to the use case, so it can only be called inside
        // with(useCase).
        val uri = with(useCase) { FormatItem.WEB_ANSHIN_TOP.getUrl() }
        emitEvent(Event.OpenBrowser(uri))
    }
}
