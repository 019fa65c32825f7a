/*
 * Gives the screen the stored user's name through the use case. It is read fresh on every access,
 * and null means no name is saved.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName

import androidx.lifecycle.ViewModel
import usecase.UserNameUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UserSettingsNameViewModel @Inject constructor(private val  useCase: UserNameUseCase) : ViewModel(){

    val userName: String?
        get() = useCase.getUser().name

}
