/*
 * Maps support menu choices to one-shot events for the fragment. The how-to and FAQ entries open
 * in-app web views, and the inquiry entry resolves a URI and opens it outside the app.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.support

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.domain2.UrlMapper
import format.FormatItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class MyPageSupportViewModel @Inject constructor(private val useCase: UrlMapper) : ViewModel() {
    /**
     * No replay or buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events: Flow<Event> = mutableEvents.asSharedFlow()

    sealed interface Event {
        data class OpenWebView(val type: FormatItem) : Event
        data class OpenBrowser(val uri: Uri) : Event
    }

    private fun emitEvent(event: Event) {
        // Emitting in viewModelScope lets click handlers stay non-suspending; pending emits are
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    fun onClickSupportLink(menuType: SupportMenuType) {
        // Any menu type not listed below emits nothing.
        when (menuType) {
            SupportMenuType.HOWTO -> emitEvent(Event.OpenWebView(FormatItem.SUPPORT_HOWTOUSE))
            SupportMenuType.QUESTION -> emitEvent(Event.OpenWebView(FormatItem.FAQ))
            SupportMenuType.INQUIRY -> {
                // with(useCase) brings the mapper's toUri extension on FormatItem into scope.
                val uri = with(useCase) { FormatItem.INQUIRY.toUri() }
                emitEvent(Event.OpenBrowser(uri))
            }
            else -> {}
        }
    }
}
