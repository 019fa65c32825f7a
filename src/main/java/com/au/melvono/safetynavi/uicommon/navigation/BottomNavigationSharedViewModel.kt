/*
 * Shared view model that relays bottom-navigation events to whoever collects events. Each call
 * launches an emit in viewModelScope. The shared flow has no replay or buffer, so emit suspends
 * until every current collector takes the event, and an event sent while nobody collects is
 * dropped.
 */
package com.au.melvono.safetynavi.uicommon.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ui.navigation.BottomNavigationHost
import ui.navigation.ScreenNavigator
import app.fragment.result.NavigationTab

class BottomNavigationSharedViewModel @javax.inject.Inject constructor() : ViewModel() {
    sealed interface BottomNavigationEvent {
        data class ChangeTabVisible(val isVisible: Boolean) : BottomNavigationEvent
        data class Navigate(val tab: NavigationTab) : BottomNavigationEvent
    }

    private val eventFlow = MutableSharedFlow<BottomNavigationEvent>()
    val events: Flow<BottomNavigationEvent> = eventFlow.asSharedFlow()

    private fun emitEvent(event: BottomNavigationEvent) {
        viewModelScope.launch { eventFlow.emit(event) }
    }

    fun setTabVisible(visible: Boolean) {
        emitEvent(BottomNavigationEvent.ChangeTabVisible(visible))
    }

    // ホスト画面は自身の判定に従い、それ以外はScreenNavigatorでなければタブを表示する
    fun updateTabVisibility(fragment: Fragment) {
        // For example, a host fragment whose isActive is false hides the tab, and a fragment that
        // is neither a host nor a ScreenNavigator shows it.
        setTabVisible(
            if (fragment is BottomNavigationHost) fragment.isActive
            else fragment !is ScreenNavigator
        )
    }
}
