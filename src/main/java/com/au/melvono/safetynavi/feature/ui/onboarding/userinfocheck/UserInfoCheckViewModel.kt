/*
 * Decides during onboarding whether the user-info step can be passed straight through or needs the
 * user to pick an account. The screen awaits checkUserInfo: true means go on, while false means
 * either HomeNavigator was already called or uiModel now holds a Success list of accounts to
 * choose from. A chosen hash goes to selectUser, which saves it through the use case and sends a
 * one-shot NavigateNext on eventFlow once the hash is reported as contained.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.UserInfoCheckUseCase
import savedstate.saveValue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class UserInfoCheckViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val userInfoCheckUseCase: UserInfoCheckUseCase
) : ViewModel() {
    var processing = false
        private set

    private val _uiModel: MutableStateFlow<UserInfoCheckUiModel> by savedStateHandle.saveValue { UserInfoCheckUiModel.Loading }
    val uiModel: StateFlow<UserInfoCheckUiModel> = _uiModel.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects eventFlow is not kept.
     */
    private val eventChannel = MutableSharedFlow<UiEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    private fun emitEvent(event: UiEvent) {
        viewModelScope.launch { eventChannel.emit(event) }
    }

    init {
        _uiModel.value = UserInfoCheckUiModel.Loading
    }

    /**
     * ユーザー情報を確認
     * @return true: 遷移 / false: 待機
     */
    suspend fun checkUserInfo(): Boolean {
        // More than two registered users, for example three, sends the user home instead of
        // showing this screen.
        if (userInfoCheckUseCase.getRegisteredUsers().size > 2) {
            //　登録上限を超えているためホームに遷移
            HomeNavigator.navigateToHome()
            return false
        }
        val currentGoogleAccount = userInfoCheckUseCase.getAvailableUsers()
        val hash = userInfoCheckUseCase.getCurrentHash()
        // Only an unregistered current hash with at least two available accounts shows the picker;
        // one account or a known hash falls through to true.
        if (!userInfoCheckUseCase.containsUser(hash) && currentGoogleAccount.size > 1) {
            //　Googleアカウントが一つでは無い場合ユーザー選択画面を表示
            _uiModel.update { UserInfoCheckUiModel.Success(currentGoogleAccount) }
            return false
        }
        return true
    }

    fun selectUser(userHash: String) {
        viewModelScope.launch {
            userInfoCheckUseCase.saveUser(userHash)
            // Navigation waits for containsUser to confirm the save, so a hash that did not get
            // stored leaves the screen in place.
            if (userInfoCheckUseCase.containsUser(userHash)) emitEvent(UiEvent.NavigateNext)
        }
    }

    sealed interface UiEvent {
        object NavigateNext : UiEvent
    }
}
