/*
 * Turns the completion screen's link clicks into open-browser events carrying URIs from the
 * registration use case, published on eventFlow, and records completion through the same use case.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.completion

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import format.FormatItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import usecase.RegisterPartnerUseCase

@HiltViewModel
class RegisterPartnerCompletionViewModel @Inject constructor(
    private val useCase: RegisterPartnerUseCase
) : ViewModel() {
    interface Event {
        data class OpenBrowser(val uri: Uri) : Event
    }

    /**
     * No replay or buffer, so an event emitted while nothing collects eventFlow is dropped rather
     * than held for a later collector.
     */
    private val events = MutableSharedFlow<Event>()
    val eventFlow: Flow<Event> = events.asSharedFlow()

    private fun emitEvent(event: Event) {
        // emit suspends, so each event gets its own coroutine in viewModelScope, which is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            events.emit(event)
        }
    }

    fun onClickProcedure() {
        emitEvent(Event.OpenBrowser(useCase.getUri(FormatItem.PROCEDURE)))
    }

    fun onClickTroubleshooting() {
        emitEvent(Event.OpenBrowser(useCase.getUri(FormatItem.TROUBLESHOOTING)))
    }

    fun markCompleted() {
        useCase.setCompleted(true)
    }
}
