/*
 * Exposes three map state actions to the UI, each delegating to one lifecycle-named use case call:
 * initial restore calls onStart, last-state restore calls onStop, and clearing calls onDestroy.
 */
package com.au.melvono.safetynavi.feature.ui.mapstaterestore

import androidx.lifecycle.ViewModel

import usecase.MapStateRestoreUseCase

class MapStateRestoreViewModel @javax.inject.Inject constructor(
    private val mapRestoreUseCase: MapStateRestoreUseCase
) : ViewModel() {
    fun restoreInitialState() {
        mapRestoreUseCase.onStart()
    }

    fun restoreLastState() {
        mapRestoreUseCase.onStop()
    }

    fun clearSavedState() {
        mapRestoreUseCase.onDestroy()
    }
}
