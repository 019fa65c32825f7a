/*
 * Drives the current-location button: initialize mirrors the use case's follow mode into
 * locationState, locationValue maps each non-null mode to an icon resource, and clickView asks
 * MapLocationModeMapper for the next transition. initialize must run before clickView, because it
 * both stores the scope and supplies the first mode.
 */
package com.au.melvono.safetynavi.mapui.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import usecase.MapWidgetUseCase

class CurrentLocationViewModel @javax.inject.Inject constructor(
    private val mapWidgetUseCase: MapWidgetUseCase
) {
    private val locationState = MutableStateFlow<MapFollowMode?>(null)
    /**
     * distinctUntilChanged stops two modes that map to the same icon from notifying observers
     * twice.
     */
    val locationValue: LiveData<Int> = locationState.filterNotNull()
        .map { MapLocationModeMapper.getIconResource(it) }
        .asLiveData()
        .distinctUntilChanged()

    private var scope: CoroutineScope? = null

    fun initialize(scope: CoroutineScope) {
        this.scope = scope
        mapWidgetUseCase
            .followModeFlow()
            .onEach {
                locationState.value = it
            }
            .launchIn(scope)
    }

    fun clickView(){
        // Clicks before the first mode arrives are ignored.
        val state = locationState.value ?: return
        val (mode, direction) = MapLocationModeMapper
            .getModeTransition(state)
        // A null mode means no follow-mode change; the map is instead moved to the current
        // location in the stored scope, which does nothing if initialize never ran.
        if(mode != null){
            mapWidgetUseCase.changeFollowMode(mode, direction = direction)
        } else {
            scope?.launch {
                mapWidgetUseCase.moveToCurrentLocation()
            }
        }
    }
}
