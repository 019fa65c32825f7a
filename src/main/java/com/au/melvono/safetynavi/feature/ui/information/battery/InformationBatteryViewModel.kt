/*
 * Drives a screen that lists battery settings, each paired with a flag saying whether its switch
 * can be used. On creation it loads the list into a Success state; if that fails it shows an Error
 * state whose button retries, and it shows Loading until the request finishes. Toggling a switch
 * flips the setting at once with its switch disabled and submits a command. It then either applies
 * the result directly or polls the command status until it is done, fails or times out. Failure
 * and timeout restore the old value, re-enable the switch and show a dialog that any button
 * closes.
 */
package com.au.melvono.safetynavi.feature.ui.information.battery

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.BffCommandApi
import app.bff.BffBatterySetting
import app.bff.CommandStatus
import polling.CommandPolling
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.res.StringIds
import app.result.Result
import app.util.tickerFlow
import util.doNothing
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Hilt supplies the command API through the injected constructor.
 */
@HiltViewModel
class InformationBatteryViewModel @Inject constructor(
    private val useCase: BffCommandApi,
) : ViewModel() {

    /**
     * This is Compose state, so each setUiState call is seen by a reader of getUiState during
     * composition. It starts as Loading until the first fetch finishes.
     */
    private val uiState = mutableStateOf<InformationBatteryUiModel>(InformationBatteryUiModel.Loading)
    /**
     * Polling jobs are keyed by command id, so the poll loop can find and cancel its own job when
     * the command reaches a final status.
     */
    private val jobs: MutableMap<String, Job> = mutableMapOf()

    init {
        viewModelScope.launch {
            fetchInformationList()
        }
    }

    /**
     * On each tick of tickerFlow this polls the command status, using CommandPolling for the
     * period and end time, and onTimeout is handed over as the end callback. The job is launched
     * in viewModelScope, so it also stops when the ViewModel is cleared.
     */
    private fun checkCommandRepeatedly(
        commandId: String,
        onDone: () -> Unit,
        onFailure: () -> Unit,
        onTimeout: () -> Unit
    ) {
        // The job is stored under commandId, which lets the DONE and FAILURE branches look it up
        // and cancel it.
        jobs[commandId] = tickerFlow(
            period = CommandPolling.interval(),
            endTime = CommandPolling.timeout(),
            onEnd = onTimeout
        ).onEach {
            // A failed request does not stop polling. Only DONE or FAILURE cancel the job, and any
            // status other than the three named is ignored in the same way as ONGOING.
            when (val result = useCase.fetchCommand(commandId)) {
                is Result.Success -> {
                    when (result.data.status) {
                        CommandStatus.DONE -> {
                            // Cancelling before the callback keeps later ticks from calling onDone
                            // or onFailure again.
                            jobs[commandId]?.cancel()
                            onDone()
                        }
                        CommandStatus.FAILURE -> {
                            jobs[commandId]?.cancel()
                            onFailure()
                        }
                        CommandStatus.ONGOING -> {
                            // 次のポーリングに移るため何もしない
                            doNothing()
                        }
                        else -> {}
                    }
                }
                is Result.Failure -> {
                    // 次のポーリングまで待つ
                    doNothing()
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * No dialog is shown on success; this starts polling and maps the outcome onto the UI state.
     * DONE applies targetIsActive and re-enables the switch. FAILURE and timeout write back
     * targetSetting.isActive, which still holds the value from before the toggle, re-enable the
     * switch and open a dialog.
     */
    private fun showConfirmDialog(
        commandId: String,
        currentSuccessState: InformationBatteryUiModel.Success,
        targetSetting: BffBatterySetting,
        targetIsActive: Boolean,
    ) {
        // コマンドの完了をポーリングで確認
        checkCommandRepeatedly(
            commandId = commandId,
            onDone = {
                val currentState = getUiState()
                if (currentState is InformationBatteryUiModel.Success) {
                    // If the state is no longer Success when the command finishes, the confirmed
                    // value is not applied.
                    updateItemState(
                        currentState = currentState,
                        targetSetting = targetSetting,
                        isActive = targetIsActive
                    )
                }
            },
            onFailure = {
                val latestState = getUiState() as? InformationBatteryUiModel.Success ?: currentSuccessState
                setUiState(
                    latestState.copy(
                        informationList = updateSettingList(
                            latestState.informationList,
                            targetSetting,
                            true,
                            targetSetting.isActive
                        ),
                        dialogUiModel = ComposeDialogUiModel(
                            message = StringSource.fromResource(StringIds.commandFailureBody),
                            positiveButtonText = StringIds.dialogButtonText,
                            onClickPositiveButton = { clearDialogState() },
                            negativeButtonText = StringIds.commandFailureCancelText,
                            onNegativeButtonClick = { clearDialogState() },
                            onDismissRequest = { clearDialogState() },
                        )
                    )
                )
            },
            onTimeout = {
                val latestState = getUiState() as? InformationBatteryUiModel.Success ?: currentSuccessState
                setUiState(
                    latestState.copy(
                        informationList = updateSettingList(
                            latestState.informationList,
                            targetSetting,
                            true,
                            targetSetting.isActive
                        ),
                        dialogUiModel = ComposeDialogUiModel(
                            message = StringSource.fromResource(StringIds.commandTimeoutBody),
                            positiveButtonText = StringIds.dialogButtonText,
                            onClickPositiveButton = { clearDialogState() },
                            negativeButtonText = StringIds.commandTimeoutCancelText,
                            onNegativeButtonClick = { clearDialogState() },
                            onDismissRequest = { clearDialogState() },)
                    )
                )
            }
        )
    }

    /**
     * Only a Success state carries a dialog, so any other state is left as it is.
     */
    private fun clearDialogState() {
        getUiState().let {
            if (it is InformationBatteryUiModel.Success) {
                setUiState(it.copy(dialogUiModel = null))
            }
        }
    }

    private suspend fun fetchInformationList() {
        when(val result = useCase.loadCommands()) {
            is Result.Success -> {
                // Every loaded setting starts with its switch enabled.
                val list = result.data.map { setting -> setting to true }

                val currentState = getUiState()
                // If a Success state already exists, only the list is replaced, so an open dialog
                // stays open.
                if (currentState is InformationBatteryUiModel.Success) {
                    setUiState(currentState.copy(informationList = list))
                } else {
                    setUiState(
                        InformationBatteryUiModel.Success(
                            informationList = list,
                        )
                    )
                }
            }
            is Result.Failure -> {
                setUiState(
                    InformationBatteryUiModel.Error(
                        buttonClickAction = {
                            viewModelScope.launch {
                                // Loading is shown before the retry, so the error screen is
                                // replaced while the request runs.
                                setUiState(InformationBatteryUiModel.Loading)
                                fetchInformationList()
                            }
                        }
                    )
                )
            }
        }
    }

    /**
     * Writes the confirmed value for the matching setting and re-enables its switch.
     */
    private fun updateItemState(
        currentState: InformationBatteryUiModel.Success,
        targetSetting: BffBatterySetting,
        isActive: Boolean
    ) {
        setUiState(
            currentState.copy(
                informationList = updateSettingList(
                    currentState.informationList,
                    targetSetting,
                    true,
                    isActive
                )
            )
        )
    }

    private fun setUiState(uiStateNew: InformationBatteryUiModel) {
        uiState.value = uiStateNew
    }

    /**
     * Replaces each pair whose partnershipId matches targetData's and keeps the list order,
     * leaving every other pair unchanged. For example, with [(A, active=false, true), (B,
     * active=true, true)], target A, switchIsEnable=false and isActive=true, the result is [(A,
     * active=true, false), (B, active=true, true)].
     */
    private fun updateSettingList(
        list: List<Pair<BffBatterySetting, Boolean>>,
        targetData: BffBatterySetting,
        switchIsEnable: Boolean,
        isActive: Boolean
    ): List<Pair<BffBatterySetting, Boolean>> = list.map { (item, enable) ->
        if (item.partnership.partnershipId == targetData.partnership.partnershipId) {
            item.copy(isActive = isActive) to switchIsEnable
        } else {
            item to enable
        }
    }

    /**
     * This only runs from a Success state, so a toggle during Loading or Error does nothing.
     */
    private suspend fun updateSetting(target: BffBatterySetting) {
        val currentSuccessState = getUiState() as? InformationBatteryUiModel.Success ?: return
        // 現在のis_activeを反転
        val targetIsActive = !target.isActive
        // This is an optimistic update: the row shows the new value at once, but its enable flag
        // is false until the outcome is known.
        setUiState(
            currentSuccessState.copy(
                informationList = updateSettingList(
                    currentSuccessState.informationList,
                    target,
                    false,
                    targetIsActive
                )
            )
        )

        // target still carries the isActive value from before the toggle, and the failure paths
        // use it to undo the flip.
        when (val result = useCase.submitCommand(target, targetIsActive)) {
            is Result.Success -> {
                val commandId = result.data.commandId
                if (commandId == null) {
                    // コマンドIDがない場合はポーリングせずにそのまま反映
                    val currentState = getUiState()
                    if (currentState is InformationBatteryUiModel.Success) {
                        updateItemState(
                            currentState = currentState,
                            targetSetting = target,
                            isActive = targetIsActive
                        )
                    }
                } else {
                    // onFailure and onTimeout restore from the latest state, falling back to
                    // currentSuccessState, the snapshot taken before the toggle.
                    showConfirmDialog(
                        commandId = commandId,
                        currentSuccessState = currentSuccessState,
                        targetSetting = target,
                        targetIsActive = targetIsActive,)
                }
            }
            is Result.Failure -> {
                // The latest Success state is preferred, so changes made to other rows in the
                // meantime are kept. The snapshot from before the toggle is only a fallback.
                val latestState = getUiState() as? InformationBatteryUiModel.Success ?: currentSuccessState
                setUiState(
                    latestState.copy(
                        informationList = updateSettingList(
                            latestState.informationList,
                            target,
                            true,
                            target.isActive
                        ),
                        dialogUiModel = ComposeDialogUiModel(
                            message = StringSource.fromResource(StringIds.updateFailureBody),
                            positiveButtonText = StringIds.dialogButtonText,
                            onClickPositiveButton = { clearDialogState() },
                            negativeButtonText = StringIds.updateFailureCancelText,
                            onNegativeButtonClick = { clearDialogState() },
                            onDismissRequest = { clearDialogState() },
                        )
                    )
                )
            }
        }
    }

    /**
     * The screen and every handler here read the state through this method.
     */
    fun getUiState(): InformationBatteryUiModel = uiState.value

    fun onChangeNotificationSwitch(
        setting: BffBatterySetting
    ) {
        // The launch uses viewModelScope, so the submit, and any polling it starts, ends when the
        // ViewModel is cleared.
        viewModelScope.launch {
            updateSetting(setting)
        }
    }
}
