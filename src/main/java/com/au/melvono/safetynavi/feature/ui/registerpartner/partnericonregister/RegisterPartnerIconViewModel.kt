/*
 * Keeps the icon screen's state for a given partner, which is handed in at creation through Dagger
 * assisted injection via the nested Factory. The ui model lives in Compose snapshot state, so
 * screens that read it recompose when updateIcon swaps in a copy holding the new icon.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnericonregister

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class RegisterPartnerIconViewModel @AssistedInject constructor(
    @Assisted private val partner: BffPartner
) : ViewModel() {

    var uiModel by mutableStateOf(RegisterPartnerIconUiModel())
        private set

    fun updateIcon(icon: UserIcon) {
        uiModel = uiModel.copy(partnerIcon = icon)
    }


    @AssistedFactory
    interface Factory : ViewModelFactory<RegisterPartnerIconViewModel, BffPartner>

    companion object : ViewModelFactoryProvider<Factory, BffPartner>
}
