/*
 * Keeps the screen's UI model in Compose state, so reading uiModel recomposes the screen.
 * updateUiModel replaces the whole model rather than changing single fields.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class RegisterPartnerInformationSmartphoneViewModel @javax.inject.Inject constructor() : ViewModel() {

    private val uiModelState = mutableStateOf(RegisterPartnerInformationSmartphoneUiModel())
    val uiModel by uiModelState

    fun updateUiModel(uiModel: RegisterPartnerInformationSmartphoneUiModel) {
        uiModelState.value = uiModel
    }
}
