package com.au.melvono.safetynavi.mapui.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import usecase.MapWidgetUseCase

class CopyrightViewModel @javax.inject.Inject constructor(
    private val mapWidgetUseCase: MapWidgetUseCase
) {
    private val text = MutableLiveData("")
    val copyright: LiveData<String> = text

    fun initialize(scope: CoroutineScope) {
        mapWidgetUseCase
            .copyrightFlow()
            .onEach {
                // Sorting makes the result independent of emission order, e.g. [B, A] becomes
                // "A/B"; setting value requires the main thread, so scope must dispatch there.
                text.value = it.sorted().joinToString(separator = "/")
            }
            .launchIn(scope)
    }

    companion object
}
