/*
 * Holds the latest map scale for the widget: initialize collects scaleInfoFlow in the given scope
 * and copies each value into scaleState, which scale exposes read-only.
 */
package com.au.melvono.safetynavi.mapui.widget

import com.au.melvono.safetynavi.domainmodel.map.ScaleInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import usecase.MapWidgetUseCase

class ScaleInfoViewModel @javax.inject.Inject constructor(private val mapWidgetUseCase: MapWidgetUseCase) {
    /**
     * Null until the first emission, so collectors of scale must handle a missing scale.
     */
    private val scaleState = MutableStateFlow<ScaleInfo?>(null)
    val scale = scaleState.asStateFlow()
    fun initialize(scope: CoroutineScope) {
        mapWidgetUseCase.scaleInfoFlow().onEach {
            scaleState.value = it
        }.launchIn(scope)
    }

    companion object

}
