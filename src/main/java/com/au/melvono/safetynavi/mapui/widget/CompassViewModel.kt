/*
 * Turns the map direction stream from MapWidgetUseCase into a (previous, current) pair, so the
 * compass view can rotate from one heading to the next. It also forwards north-up clicks to the
 * use case.
 */
package com.au.melvono.safetynavi.mapui.widget

import app.map.MapDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import usecase.MapWidgetUseCase

class CompassViewModel @javax.inject.Inject constructor(
  private val mapWidgetUseCase: MapWidgetUseCase
) {
  private val northUpState =
    MutableStateFlow<NorthUpState>(NorthUpState(null, null))
  val state: StateFlow<NorthUpState> = northUpState.asStateFlow()

  private fun changeNorthUp() {
    // Blocks the calling thread until the use case's suspend call returns.
    runBlocking { mapWidgetUseCase.changeNorthUp() }
  }

  fun onNorthUpClicked() {
    changeNorthUp()
  }

  fun initialize(scope: CoroutineScope) {
    mapWidgetUseCase.observeMapDirection().onEach { direction ->
      val now = northUpState.value

      // The first direction fills both slots. Repeats of the current direction are dropped, so
      // emissions A, A, B give (A, A), then no change, then (A, B).
      if (now.second == null || now.second != direction) {
        northUpState.value = if (now.second == null) {
          NorthUpState(direction, direction)
        } else {
          NorthUpState(now.second, direction)
        }
      }
    }.launchIn(scope)
  }
}

// Previous and current map direction
typealias NorthUpState = Pair<MapDirection?, MapDirection?>
