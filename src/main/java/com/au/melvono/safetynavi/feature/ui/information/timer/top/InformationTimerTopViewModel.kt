/*
 * Holds the timer-settings screen state as one Compose state value that starts as loading.
 * onViewCreated fetches partnerships and settings and yields either a success list or a retryable
 * error. Toggling a switch updates the list optimistically and clears every pair's flag before
 * sending the update. Then it either applies the result at once or polls a returned command until
 * it is done, fails or times out. Failure and timeout revert the toggle, set every flag back to
 * true and open a dialog that only clears itself.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.bff.CommandStatus
import app.bff.RegisterStatus

import app.clock.Clock

import res.R

import app.util.tickerFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import polling.CommandPolling

import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.feature.ui.information.timer.top.TimerTopUiState.ErrorState
import com.au.melvono.safetynavi.feature.ui.information.timer.top.TimerTopUiState.LoadingState
import com.au.melvono.safetynavi.feature.ui.information.timer.top.TimerTopUiState.SuccessState
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach


import usecase.SettingsUseCase

import util.doNothing

import app.result.Result

@HiltViewModel
class InformationTimerTopViewModel @Inject constructor(
    private val useCase: SettingsUseCase,
    private val dateProvider: Clock,
) : ViewModel() {

    /**
     * Compose observes this value, so every setState call here recomposes readers of getState().
     */
    private val stateHolder: MutableState<TimerTopUiState> = mutableStateOf(LoadingState)

    fun getState(): TimerTopUiState = stateHolder.value

    fun onViewCreated() {
        viewModelScope.launch {
            fetchSettingsTimer()
        }
    }

    fun onChangeNotificationSwitch(setting: BffTimerSetting) {
        viewModelScope.launch {
            // Passes the inverted current value; the original setting object is kept so that a
            // later failure can restore its old isActive.
            updateSetting(setting, !setting.isActive)
        }
    }

    private suspend fun fetchSettingsTimer() {
        val partnerships = useCase.getPartnerships()
        // The add button needs a registered partnership on a legacy platform and fewer than
        // MAX_ITEMS settings, e.g. 9 settings gives true and 10 gives false; every pair starts
        // flagged true.
        val state = when (val result = useCase.fetchSettings()) {
            is Result.Success ->
                SuccessState(
                    informationList = result.data.map { it to true },
                    isEnableAddButton = partnerships.any { it.partner.platform.isLegacyPlatform && it.registerStatus == RegisterStatus.REGISTERED } && result.data.size < MAX_ITEMS,
                )

            is Result.Failure ->
                ErrorState(
                    buttonClickAction = {
                        viewModelScope.launch {
                            // Shows loading again before the retry, so the error screen is
                            // replaced while the new fetch runs.
                            setState(LoadingState)
                            fetchSettingsTimer()
                        }
                    },
                )
        }

        setState(state)
    }

    private suspend fun updateSetting(setting: BffTimerSetting, isActive: Boolean) {
        // Toggling is only valid while a success state is shown; any other state makes
        // requireNotNull throw.
        val state =
            requireNotNull(getState() as? SuccessState)
        // Optimistic update: the target gets the new isActive and every pair, not only the target,
        // is flagged false until the request resolves.
        setState(
            state.copy(
                informationList = state.informationList.replaceSetting(setting, false, isActive),
            ),
        )
        when (val result = useCase.updateSetting(setting, isActive)) {
            is Result.Success -> {
                val commandId = result.data.commandId
                // A null command id means the change needs no confirmation and is applied
                // directly; otherwise the command is polled.
                commandId?.let {
                    checkCommandAndNotify(
                        it,
                        setting,
                        isActive,
                    )
                } ?: updateSettingActive(setting, isActive)
            }

            is Result.Failure ->
                showErrorDialog(
                    setting,
                    StringSource.fromResource(R.string.bff_load_failed_title),
                    StringSource.fromResource(R.string.bff_load_failed_message),
                )
        }
    }

    private fun checkCommandAndNotify(
        command: String,
        setting: BffTimerSetting,
        isActive: Boolean,
    ) {
        checkCommandRepeatedly(
            command,
            onCommandDone = {
                updateSettingActive(setting, isActive)
            },
            onCommandFailed = {
                showErrorDialog(
                    setting,
                    StringSource.fromResource(R.string.bff_notification_setting_failed_title),
                    StringSource.fromResource(R.string.bff_notification_setting_failed_message),
                )
            },
            onTimeOut = {
                showErrorDialog(
                    setting,
                    StringSource.fromResource(R.string.bff_command_timeout_title),
                    StringSource.fromResource(R.string.bff_command_timeout_message),
                )
            },
        )
    }

    // Polls the command status on each tick until it is done or failed, or the ticker ends.
    private fun checkCommandRepeatedly(
        command: String,
        onCommandDone: () -> Unit,
        onCommandFailed: () -> Unit,
        onTimeOut: () -> Unit,
    ) {
        viewModelScope.launch {
            // Each tick queries the status once; tickerFlow calls onTimeOut through onEnd when
            // endTime is reached.
            tickerFlow(period = CommandPolling.interval(), endTime = CommandPolling.timeout(), onEnd = onTimeOut)
                .onEach {
                    when (val result = useCase.getCommandStatus(command)) {
                        is Result.Success ->
                            when (result.data.status) {
                                CommandStatus.DONE -> {
                                    onCommandDone()
                                    // This cancel() belongs to the enclosing launch scope, so it
                                    // also stops the launchIn child and ends polling after the
                                    // callback.
                                    cancel()
                                }

                                CommandStatus.FAILURE -> {
                                    onCommandFailed()
                                    cancel()
                                }

                                // ONGOING, UNKNOWN and request failures all wait for the next
                                // tick.
                                CommandStatus.ONGOING -> doNothing()
                                CommandStatus.UNKNOWN -> Unit
                            }

                        is Result.Failure ->
                            doNothing()
                    }
                }.launchIn(this)
        }
    }

    private fun updateSettingActive(setting: BffTimerSetting, isActive: Boolean) {
        // Returns silently if the screen has left the success state, for example after a reload.
        val state = getState() as? SuccessState ?: return
        setState(
            state.copy(
                informationList =
                    state.informationList.replaceSetting(setting, true, isActive),
            ),
        )
    }

    private fun showErrorDialog(
        setting: BffTimerSetting,
        title: StringSource,
        message: StringSource,
    ) {
        // The setting passed in is the pre-toggle object, so the default isActive in
        // replaceSetting restores its old value, e.g. true → false is shown, then reverted to
        // true.
        val state = getState() as? SuccessState ?: return
        setState(
            state.copy(
                informationList =
                    state.informationList.replaceSetting(
                        setting,
                        true,
                    ),
                dialogUiModel =
                    ComposeDialogUiModel(
                        message = message,
                        positiveButtonText = R.string.close,
                        onClickPositiveButton = { clearSettings() },
                        title = title,
                        onDismissRequest = { clearSettings() },
                    ),
            ),
        )
    }

    /**
     * Dialog close and dismiss only remove the dialog; the list is left as it is.
     */
    private fun clearSettings() {
        val state = getState() as? SuccessState ?: return

        setState(
            state.copy(
                dialogUiModel = null,
            ),
        )
    }

    private fun setState(state: TimerTopUiState) {
        stateHolder.value = state
    }

    /**
     * Rebuilds every pair with the given flag; only the entry whose id and partnership id both
     * match target gets isActive replaced.
     */
    private fun List<Pair<BffTimerSetting, Boolean>>.replaceSetting(
        target: BffTimerSetting,
        attribute: Boolean,
        isActive: Boolean = target.isActive,
    ): List<Pair<BffTimerSetting, Boolean>> {
        return this.map { (setting, _) ->
            if (setting.id == target.id &&
                setting.partnership.partnershipId == target.partnership.partnershipId
            ) {
                setting.copy(isActive = isActive) to attribute
            } else {
                setting to attribute
            }
        }
    }

    companion object {
        /**
         * Upper bound on settings for enabling the add button.
         */
        private const val MAX_ITEMS = 10

        /**
         * Exhaustive when with no else, so a new platform value must be classified here before the
         * code compiles.
         */
        private val BffPlatform.isLegacyPlatform: Boolean
            get() =
                when (this) {
                    BffPlatform.MAMORINO,
                    BffPlatform.AFP,
                    BffPlatform.V1_SMARTPHONE,
                    -> true

                    BffPlatform.V2_ANDROID,
                    BffPlatform.V2_IOS,
                    BffPlatform.V2_SMARTPHONE,
                    BffPlatform.WEB,
                    BffPlatform.UNKNOWN,
                    -> false
                }
    }
}
