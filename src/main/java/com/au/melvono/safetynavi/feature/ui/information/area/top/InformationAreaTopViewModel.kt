/*
 * Holds the screen state for a list of area notification settings and moves it through Loading,
 * Success and Error. onViewCreated loads the settings and partnerships into a Success state.
 * onChangeNotificationSwitch flips one setting: it first disables every row, then either applies
 * the result at once or polls a returned command until it is done, has failed or has timed out.
 * Later steps read the current state and go on only when it is Success; each finishing path
 * re-enables all rows, and failures also attach a dialog that its buttons clear.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bff.CommandStatus
import app.bff.RegisterStatus
import app.clock.Clock
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.domain.SettingDataSource
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import polling.CommandPolling
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.res.StringIds
import app.result.Result
import app.util.tickerFlow

@HiltViewModel
class InformationAreaTopViewModel @Inject constructor(
    private val useCase: SettingDataSource,
    private val dateProvider: Clock
) : ViewModel() {

    /**
     * Backed by Compose state, so reads of state during composition recompose on each setState; it
     * starts as Loading until the first fetch finishes.
     */
    private val _state: MutableState<InformationAreaTopState> =
        mutableStateOf(InformationAreaTopState.Loading)
    internal val state: InformationAreaTopState
        get() = _state.value

    private fun setState(newState: InformationAreaTopState) {
        _state.value = newState
    }

    /**
     * Requests the opposite of the setting's current isActive, so a setting that is true is sent
     * as false.
     */
    internal fun onChangeNotificationSwitch(setting: BffAreaSetting) {
        viewModelScope.launch {
            updateSetting(setting, !setting.isActive)
        }
    }

    internal fun onViewCreated() {
        viewModelScope.launch {
            fetchSettingsArea()
        }
    }

    private suspend fun updateSetting(areaSetting: BffAreaSetting, isActive: Boolean) {
        // Precondition: the screen must already be Success; requireNotNull throws if the state is
        // Loading or Error.
        val loadingState = requireNotNull(state as? InformationAreaTopState.Success)

        // Shows the requested value at once and disables every row, so no other switch can be
        // toggled while this request runs.
        setState(
            loadingState.copy(
                informationList = copySettingsList(
                    loadingState.informationList,
                    areaSetting,
                    false,
                    isActive
                )
            )
        )
        when (val result = useCase.updateSetting(areaSetting, isActive)) {
            is Result.Success -> {
                // A null commandId means the change is applied now; otherwise the returned command
                // is polled before the list is updated.
                if (result.data.commandId == null) {
                    updateSettingActive(areaSetting, isActive)
                } else {
                    showPartnershipDialog(result.data.commandId!!, areaSetting, isActive)
                }
            }

            is Result.Failure -> {
                showErrorDialog(
                    areaSetting,
                    StringSource.fromResource(StringIds.updateErrorDesc),
                    StringSource.fromResource(StringIds.updateErrorTitle)
                )
            }
        }
    }

    /**
     * Shows no dialog itself: it starts polling and routes the three outcomes either to
     * updateSettingActive or to error dialogs with the failure or timeout texts.
     */
    private fun showPartnershipDialog(commandId: String, areaSetting: BffAreaSetting, isActive: Boolean) = checkCommandRepeatedly(
        commandId = commandId,
        onDone = {
            updateSettingActive(areaSetting, isActive)
        },
        onFailure = {
            showErrorDialog(
                areaSetting,
                StringSource.fromResource(StringIds.commandFailureDesc),
                StringSource.fromResource(StringIds.commandFailureTitle)
            )
        },
        onTimeout = {
            showErrorDialog(
                areaSetting,
                StringSource.fromResource(StringIds.commandTimeoutDesc),
                StringSource.fromResource(StringIds.commandTimeoutTitle)
            )
        }
    )

    // Polls the command status on every tick until it is done or failed; onTimeout runs when the ticks end.
    private fun checkCommandRepeatedly(
        commandId: String,
        onDone: () -> Unit,
        onFailure: () -> Unit,
        onTimeout: () -> Unit,
    ) {
        // cancel() below resolves to this launched scope, so it stops both the ticker and the
        // collection started by launchIn(this).
        viewModelScope.launch {
            tickerFlow(
                period = CommandPolling.interval(),
                endTime = CommandPolling.timeout(),
                onEnd = onTimeout
            ).onEach {
                // ONGOING and unknown statuses do nothing and wait for the next tick; a failed
                // check leaves the screen through HomeNavigator instead of showing a dialog.
                when (val result = useCase.checkCommand(commandId)) {
                    is Result.Success -> {
                        when (result.data.status) {
                            CommandStatus.DONE -> {
                                onDone()
                                cancel()
                            }

                            CommandStatus.FAILURE -> {
                                onFailure()
                                cancel()
                            }

                            CommandStatus.ONGOING -> {}
                            else -> {}
                        }
                    }

                    is Result.Failure -> HomeNavigator.navigateUp()
                }
            }.launchIn(this)
        }
    }

    private suspend fun fetchSettingsArea() {
        // Partnerships are used only to decide whether the add button is enabled.
        val partnerships = useCase.fetchPartnerships()
        when (val result = useCase.fetchAreaSettings()) {
            is Result.Success -> {
                val newState = with(result.data) {
                    // Add is enabled only when at least one registered partnership is on a legacy
                    // platform and there are fewer than 10 settings; for example, 9 settings with
                    // one registered V1_SMARTPHONE partnership give true, while 10 settings give
                    // false.
                    val isEnableAddButton = partnerships.any {
                        it.partner.platform.isLegacyPlatform() && it.registerStatus == RegisterStatus.REGISTERED
                    } && result.data.size < 10
                    // Every row starts enabled, paired with true.
                    InformationAreaTopState.Success(
                        map { it to true },
                        isEnableAddButton
                    )
                }
                setState(newState)
            }

            is Result.Failure -> {
                setState(
                    InformationAreaTopState.Error(buttonClickAction = {
                        viewModelScope.launch {
                            // Retry shows Loading again and then refetches; a second failure
                            // replaces it with a new Error whose button repeats this.
                            setState(InformationAreaTopState.Loading)
                            fetchSettingsArea()
                        }
                    })
                )
            }
        }
    }

    private fun showErrorDialog(
        areaSetting: BffAreaSetting, desc: StringSource, title: StringSource
    ) {
        // Dropped without effect if the screen is no longer Success.
        val errorState = state as? InformationAreaTopState.Success ?: return
        val dialogUiModel = ComposeDialogUiModel(
            title = title,
            message = desc,
            positiveButtonText = StringIds.ok,
            onClickPositiveButton = { clearLoading() },
            onDismissRequest = { clearLoading() }
        )
        // Re-enables every row; because isActive is omitted, the matching row takes areaSetting's
        // own isActive, which still holds the value from before the toggle and so undoes the
        // optimistic switch.
        setState(
            errorState.copy(
                informationList = copySettingsList(
                    errorState.informationList,
                    areaSetting,
                    true
                ),
                dialogUiModel = dialogUiModel
            )
        )

    }

    /**
     * Success path: re-enables all rows and keeps the requested isActive on the matching row.
     */
    private fun updateSettingActive(areaSetting: BffAreaSetting, isActive: Boolean) {
        val newState = state as? InformationAreaTopState.Success ?: return
        setState(
            newState.copy(
                informationList = copySettingsList(
                    newState.informationList,
                    areaSetting,
                    true,
                    isActive
                )
            )
        )
    }

    /**
     * Closes the dialog by clearing dialogUiModel; both dialog buttons call this.
     */
    private fun clearLoading() {
        val errorState = state as? InformationAreaTopState.Success ?: return
        setState(errorState.copy(dialogUiModel = null))
    }

    /**
     * Rows are matched by both id and partnership id, so equal ids under different partnerships
     * stay distinct, and isEnabled applies to every row, matched or not. Example: rows A(true) and
     * B(true) with target B, isActive false and isEnabled false give A(true) to false and B(false)
     * to false.
     */
    private fun copySettingsList(
        list: List<Pair<BffAreaSetting, Boolean>>,
        targetItem: BffAreaSetting,
        isEnabled: Boolean,
        isActive: Boolean = targetItem.isActive
    ) = list.map {
        if (it.first.id == targetItem.id && it.first.partnership.partnershipId == targetItem.partnership.partnershipId) it.first.copy(
            isActive = isActive
        ) to isEnabled else it.first to isEnabled
    }

    internal companion object {
        /**
         * The when has no else branch, so adding a BffPlatform value stops this from compiling
         * until the value is classified.
         */
        private fun BffPlatform.isLegacyPlatform(): Boolean = when (this) {
            BffPlatform.MAMORINO,
            BffPlatform.AFP,
            BffPlatform.V1_SMARTPHONE -> true

            BffPlatform.V2_ANDROID,
            BffPlatform.V2_IOS,
            BffPlatform.V2_SMARTPHONE,
            BffPlatform.WEB,
            BffPlatform.UNKNOWN -> false
        }
    }
}
