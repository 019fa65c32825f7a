/*
 * Holds the timer detail screen's UI model in Compose state, seeded from a BffTimerSetting passed
 * in through assisted injection. setSetting swaps in a whole new model, and getState reads the
 * current one, so composables that call getState recompose when it changes.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.detail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class InformationTimerDetailViewModel @AssistedInject constructor(
    @Assisted setting: BffTimerSetting
) : ViewModel() {

    private val state = mutableStateOf(
        InformationTimerDetailUiModel(
            setting = setting
        )
    )

    private fun setState(uiModel: InformationTimerDetailUiModel) {
        state.value = uiModel
    }

    /**
     * Reading state.value during composition subscribes that composable to later changes.
     */
    fun getState(): InformationTimerDetailUiModel = state.value

    /**
     * Replaces the entire model rather than mutating fields, so the assignment is what triggers
     * recomposition.
     */
    fun setSetting(setting: BffTimerSetting) {
        setState(
            uiModel = InformationTimerDetailUiModel(
                setting = setting
            )
        )
    }

    @AssistedFactory
    interface Factory : ViewModelFactory<InformationTimerDetailViewModel, BffTimerSetting>

    companion object : ViewModelFactoryProvider<Factory, BffTimerSetting>
}
