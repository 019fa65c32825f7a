/*
 * Exposes whether the map can zoom in or out and forwards zoom requests to MapWidgetUseCase.
 */
package com.au.melvono.safetynavi.mapui.widget

import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import usecase.MapWidgetUseCase

class ZoomControllerViewModel @javax.inject.Inject constructor(
    private val mapWidgetUseCase: MapWidgetUseCase
) {

    /**
     * Each asLiveData below collects this flow on its own while its LiveData has active observers.
     */
    private val zoomFlow = mapWidgetUseCase.zoomStatusFlow()

    val canZoomIn = zoomFlow
        .map { it.inEnabled }
        .asLiveData()

    val canZoomOut = zoomFlow
        .map { it.outEnabled }
        .asLiveData()

    fun zoomIn() {
        mapWidgetUseCase.zoomIn(true)
    }

    fun zoomOut() {
        mapWidgetUseCase.zoomOut(true)
    }

    /**
     * The on-prefixed methods only delegate, so both entry points pass true to the use case.
     */
    fun onZoomIn() {
        zoomIn()
    }

    fun onZoomOut() {
        zoomOut()
    }


}
