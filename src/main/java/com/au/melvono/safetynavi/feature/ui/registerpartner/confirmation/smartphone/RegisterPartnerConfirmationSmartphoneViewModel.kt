/*
 * Looks up users for the phone number or token it was created with, then registers one of them as
 * a partner. The search starts in init and stores its outcome in a Compose state. That outcome is
 * NotMember for an empty list, Success with the list plus the SMS send-limit flag and role mode,
 * or Error, whose button runs the search again. registerPartner works only from Success and marks
 * it loading. On success it restores that state and emits RegisterCompleted; on failure it keeps
 * the same state with an error dialog whose buttons restore it.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.partnership.BffUserSearch
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import app.result.Result
import app.user.repository.UserLocalDataSource
import app.user.repository.UserRemoteDataSource
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.user.UserSearchInputArg
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.res.StringIds
import repository.login.LoginRepository
import repository.partner.PartnerRepository
import sms.restriction.SmsRestrictionRepository

/**
 * Looks up the partner the user asked for (by phone number, or by the token of a scanned QR code
 * or deep link) and registers the found user: a number as a request the partner approves, a token
 * as a mutual partner.
 */
class RegisterPartnerConfirmationSmartphoneViewModel @AssistedInject constructor(
    @Assisted private val userSearchInput: UserSearchInputArg,
    private val userRemoteDataSource: UserRemoteDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val partnerRepository: PartnerRepository,
    private val loginRepository: LoginRepository,
    private val smsRestrictionRepository: SmsRestrictionRepository,
) : ViewModel() {

    @AssistedFactory
    interface ViewModelAssistedFactory : ViewModelFactory<RegisterPartnerConfirmationSmartphoneViewModel, UserSearchInputArg>

    companion object : ViewModelFactoryProvider<ViewModelAssistedFactory, UserSearchInputArg>

    sealed interface ViewEvent {
        data object RegisterCompleted : ViewEvent
    }

    /**
     * Only this class writes it; the screen reads it through Compose snapshot state.
     */
    var uiState: ConfirmationSmartphoneState by mutableStateOf(ConfirmationSmartphoneState.Loading)
        private set

    /**
     * No replay, so a RegisterCompleted emitted while the screen isn't collecting is not kept.
     */
    private val events = MutableSharedFlow<ViewEvent>()
    val viewEvents = events.asSharedFlow()

    init {
        searchUsers()
    }

    /** Searches again from the error dialog's button. */
    private fun searchUsers() {
        // Resets to Loading first, so a retry from the error button shows loading again before the
        // new result.
        viewModelScope.launch {
            uiState = ConfirmationSmartphoneState.Loading
            // The searching user's own id goes with each search request.
            val userId = userLocalDataSource.getUser().id
            val result = when (userSearchInput) {
                is UserSearchInputArg.PhoneNumber -> userRemoteDataSource.searchUserWithPhoneNumber(userId, userSearchInput.phoneNumber)
                is UserSearchInputArg.Token -> userRemoteDataSource.searchUserWithToken(userId, userSearchInput.token)
            }
            // A failed search keeps no result; the Error state's button calls searchUsers, which
            // starts over from Loading.
            uiState = when (result) {
                // Nobody uses the app with that number (or the token is gone): there is no member to register.
                is Result.Success -> if (result.value.isEmpty()) {
                    ConfirmationSmartphoneState.NotMember
                } else {
                    // isOverSendLimit is true once the count reaches the maximum: 3 sent with a
                    // maximum of 3 gives true, 2 of 3 gives false.
                    ConfirmationSmartphoneState.Success(
                        userSearchList = result.value,
                        isOverSendLimit = smsRestrictionRepository.getTransmissionCount() >= smsRestrictionRepository.getMaxTransmissions(),
                        roleMode = loginRepository.fetchRoleMode(),
                    )
                }
                is Result.Failure -> ConfirmationSmartphoneState.Error(buttonClickAction = { searchUsers() })
            }
        }
    }

    /** Registers [userSearch]'s user (see the class) under the name and icon the user has. */
    fun registerPartner(userSearch: BffUserSearch) {
        // Registering is possible only from Success, and a second tap while isLoading is set does
        // nothing.
        val state = uiState as? ConfirmationSmartphoneState.Success ?: return
        if (state.isLoading) return
        viewModelScope.launch {
            // state is the Success captured before the call; it is what both outcomes go back to.
            uiState = state.copy(isLoading = true)
            val user = userSearch.user
            // A phone-number search registers with that number; a token search registers the
            // mutual partner by the found user's id. Both use the user's name, or an empty one,
            // and the user's icon.
            val result = when (userSearchInput) {
                is UserSearchInputArg.PhoneNumber -> partnerRepository.registerPartner(
                    BffPartner(user.name.orEmpty(), null, BffPlatform.V2_ANDROID, userSearchInput.phoneNumber, user.icon))
                is UserSearchInputArg.Token -> partnerRepository.registerMutualPartner(name = user.id, nickname = user.name.orEmpty(), icon = user.icon)
            }
            when (result) {
                is Result.Success -> {
                    // Restoring the captured state clears isLoading before the completion event is
                    // sent.
                    uiState = state
                    events.emit(ViewEvent.RegisterCompleted)
                }
                is Result.Failure -> uiState = state.copy(dialogUiModel = ComposeDialogUiModel(
                    title = StringSource.fromResource(StringIds.errorDialogTitle),
                    message = StringSource.fromResource(StringIds.errorDialogMessage),
                    onDismissRequest = { uiState = state },
                    onClickPositiveButton = { uiState = state },
                ))
            }
        }
    }
}
