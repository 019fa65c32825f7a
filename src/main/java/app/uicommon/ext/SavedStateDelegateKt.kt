package app.uicommon.ext

import androidx.compose.runtime.saveable.Saver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaveableApi
import androidx.lifecycle.viewmodel.compose.saveable
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [MutableStateFlow]に対する状態の維持を行う
 */
@OptIn(SavedStateHandleSaveableApi::class)
fun <T> SavedStateHandle.savedStateFlow(init: () -> MutableStateFlow<T>) =
    saveable(
        Saver<MutableStateFlow<T>, Any>(save = { stateFlow ->
            stateFlow.value
        },
            restore = { restoreValue ->
                @Suppress("UNCHECKED_CAST")
                MutableStateFlow(restoreValue as T)
            }),
        init)
