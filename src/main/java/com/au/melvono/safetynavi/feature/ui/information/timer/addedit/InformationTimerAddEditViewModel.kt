/*
 * Drives a screen for adding or editing a timer notification setting. It keeps the screen state in
 * a Compose state holder and sends one-off navigation events through a shared flow. Saving checks
 * the form, but only for one-time repetitions, turns the state into a BffTimerSetting, and calls
 * the use case's add or update. Deleting calls its delete. When the backend answers with a command
 * id, the result is polled until it is done, fails or times out, and each outcome shows a dialog
 * or navigates away.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.addedit

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.bff.CommandStatus
import app.bff.DurationHour
import app.bff.EndTime
import app.bff.RepetitionType
import app.bff.Weekday
import app.clock.Clock
import app.net.error.ServiceException.ProtocolException
import app.mapping2.toMinutes
import util.doNothing
import app.res.StringIds
import app.result.Result
import polling.CommandPolling
import usecase.InformationTimerUseCase
import app.util.DateTimePattern
import app.util.ceilToMinuteStep
import app.util.parseTime
import app.util.tickerFlow
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType.Add
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType.Edit

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

import kotlin.math.abs

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The setting type is supplied at creation through the assisted Factory. The Clock and the use
 * case are injected.
 */
class InformationTimerAddEditViewModel @AssistedInject constructor(
    private val useCase: InformationTimerUseCase,
    private val dateProvider: Clock,
    @Assisted private val settingType: InformationTimerSettingType,
) : ViewModel() {

    /**
     * Holds the setting being edited. It is null in Add mode, which makes deleteSetting return at
     * once and makes createInitialState fall back to defaults.
     */
    private val setting = (settingType as? Edit)?.setting

    @AssistedFactory
    interface Factory : ViewModelFactory<InformationTimerAddEditViewModel, InformationTimerSettingType>

    /**
     * Compose-observable holder for the whole screen state. It is built once from
     * createInitialState, which needs setting, so setting must be declared above it.
     */
    private val stateHolder = mutableStateOf(createInitialState())

    /**
     * Has no replay and no extra buffer. An event emitted while nothing is collecting is dropped
     * rather than queued.
     */
    private val _eventFlow = MutableSharedFlow<ViewEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Each read returns the holder's current value. Dialog callbacks that call
     * dismissDialog(state) therefore copy the state as it is when the button is tapped, not as it
     * was when the dialog was built.
     */
    val state: InformationTimerAddEditUiModel get() = stateHolder.value

    /**
     * Runs after a save returns a command id. It polls that command and then shows a save-failed
     * dialog, shows a save-timeout dialog, or navigates. The setting parameter shadows the class
     * field, so in Edit mode the nav result carries the setting that was just sent, not the one
     * the screen opened with.
     */
    private fun showDuplicateNameDialog(setting: BffTimerSetting, commandId: String) {
        checkCommandRepeatedly(
            commandId,
            {
                setState(
                    state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.saveCommandFailedTitle),
                            message = StringSource.fromResource(StringIds.commandFailedMessage),
                            positiveButtonText = StringIds.ok,
                            onClickPositiveButton = { dismissDialog(state) },
                            onDismissRequest = { dismissDialog(state) },
                        ),
                        isLoading = false,
                    )
                )
            },
            {
                setState(
                    state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.saveTimeoutTitle),
                            message = StringSource.fromResource(StringIds.saveTimeoutMessage),
                            positiveButtonText = StringIds.ok,
                            onClickPositiveButton = { dismissDialog(state) },
                            onDismissRequest = { dismissDialog(state) },
                        ),
                        isLoading = false,
                    )
                )
            },
            {
                // On success, Add mode returns to the timer setting top screen. Edit mode first
                // hands the saved setting back as a navigation result and then pops one screen, in
                // that order.
                when (settingType) {
                    is Add -> emitEvent(ViewEvent.PopUpToTimerSettingTop)
                    is Edit -> emitEvent(ViewEvent.SetNavResult(setting), ViewEvent.PopBackStack)
                }
            },
        )
    }

    /**
     * Same polling as the save path, but with delete-specific failure and timeout dialogs. Success
     * always returns to the timer setting top screen.
     */
    private fun showCommandErrorDialog(commandId: String) {
        checkCommandRepeatedly(
            commandId,
            {
                setState(
                    state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.deleteCommandFailedTitle),
                            message = StringSource.fromResource(StringIds.commandFailedMessage),
                            positiveButtonText = StringIds.ok,
                            onClickPositiveButton = { dismissDialog(state) },
                            onDismissRequest = { dismissDialog(state) },
                        ),
                        isLoading = false,
                    )
                )
            },
            {
                setState(
                    state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.deleteTimeoutTitle),
                            message = StringSource.fromResource(StringIds.deleteTimeoutMessage),
                            positiveButtonText = StringIds.ok,
                            onClickPositiveButton = { dismissDialog(state) },
                            onDismissRequest = { dismissDialog(state) },
                        ),
                        isLoading = false,
                    )
                )
            },
            {
                emitEvent(ViewEvent.PopUpToTimerSettingTop)
            }
        )
    }

    /**
     * Polls the command on every tick of tickerFlow and hands onTimeout to it as the end callback.
     * ONGOING, UNKNOWN and request failures keep the polling going. Only DONE or FAILURE stop it
     * early.
     */
    private fun checkCommandRepeatedly(
        commandId: String,
        onFailure: () -> Unit,
        onTimeout: () -> Unit,
        onDone: () -> Unit,
    ) {
        viewModelScope.launch {
            // Captures the launched coroutine's own scope. Cancelling it stops only this polling
            // job and its ticker collection, not viewModelScope.
            val scope = this
            tickerFlow(
                period = CommandPolling.interval(),
                endTime = CommandPolling.timeout(),
                onEnd = onTimeout
            )
                .onEach {
                    when (val result = useCase.checkCommand(commandId = commandId)) {
                        is Result.Success -> when (result.value.status) {
                            CommandStatus.ONGOING -> doNothing()
                            CommandStatus.UNKNOWN -> doNothing()
                            CommandStatus.DONE -> {
                                onDone()
                                // The scope is cancelled right after the callback, so no later
                                // tick can fire a second outcome.
                                scope.cancel()
                            }

                            CommandStatus.FAILURE -> {
                                onFailure()
                                scope.cancel()
                            }
                        }

                        is Result.Failure -> doNothing()
                    }
                }
                .launchIn(scope)
        }
    }

    /**
     * Shows the warnings for an invalid setting. Returns true if any warning was shown.
     */
    private fun validateSetting(state: InformationTimerAddEditUiModel): Boolean {
        // A missing repetition date falls back to the current time, so the checks then run against
        // today.
        val now = dateProvider.now2()

        val date = state.searchRepetition.date ?: now

        // The parsed start time is placed onto the repetition date. This lets the result be
        // compared with now as a full date-time.
        val start =
            date.with(state.searchTime.start.parseTime(DateTimePattern.Hmm_colon))
        // A missing end time leaves end null, so the same-start-and-end check cannot fire.
        val end = state.searchTime.end?.let { date.with(it.parseTime(DateTimePattern.Hmm_colon)) }

        // Compares only the calendar days, so a start earlier today does not count as a past date.
        // It is caught by isStartTimeBeforeNow instead.
        val isOnceDateBeforeToday = start.toLocalDate().isBefore(now.toLocalDate())
        val isStartTimeBeforeNow = start.isBefore(now)
        val isIntervalTooLong = state.searchTime.isLongerThan12Hours()
        // Both values sit on the same date. For example, 10:00 to 10:00 matches, but start 10:00
        // with end 09:00 does not.
        val isStartTimeSameWithEndTime = start == end
        val isIntervalTooShort = state.searchTime.isIntervalShort()

        // The general warning is set exactly when any one of the five checks fails. Because of
        // that, the if below gives the same answer as checking commonMessage alone.
        val commonMessage =
            StringIds.invalidSettingWarning.takeIf {
                isOnceDateBeforeToday
                        || isStartTimeBeforeNow
                        || isIntervalTooLong
                        || isStartTimeSameWithEndTime
                        || isIntervalTooShort
            }
        val onceDateMessage = StringIds.pastDateWarning.takeIf { isOnceDateBeforeToday }
        val startTimeMessage = StringIds.pastStartTimeWarning.takeIf { isStartTimeBeforeNow }
        // The end-time field shows one message only. Too long wins over same start and end when
        // both apply.
        val endTimeMessage = when {
            isIntervalTooLong -> StringIds.longerThan12HoursWarning
            isStartTimeSameWithEndTime -> StringIds.sameStartEndTimeWarning
            else -> null
        }
        val intervalMessage = StringIds.shortIntervalWarning.takeIf { isIntervalTooShort }

        if (
            commonMessage != null
            || onceDateMessage != null
            || startTimeMessage != null
            || endTimeMessage != null
            || intervalMessage != null
        ) {
            // All five warning fields are overwritten. Any check that now passes clears its old
            // warning to null. The event is reset to None as well.
            setState(
                state.copy(
                    warning = commonMessage?.let { StringSource.fromResource(it) },
                    dateWarning = onceDateMessage?.let { StringSource.fromResource(it) },
                    startTimeWarning = startTimeMessage?.let { StringSource.fromResource(it) },
                    endTimeWarning = endTimeMessage?.let { StringSource.fromResource(it) },
                    intervalMinutesWarning = intervalMessage?.let { StringSource.fromResource(it) },
                    event = InformationTimerAddEditUiModel.Event.None
                )
            )

            return true
        }

        return false
    }

    /**
     * Replaces the whole state with the model the screen passes in, so field edits go straight
     * into the holder.
     */
    fun updateState(model: InformationTimerAddEditUiModel) {
        setState(model)
    }

    /**
     * Builds the discard-confirmation dialog. Its title, message and keep button depend on Add or
     * Edit mode. Discard pops the screen, and keep or dismiss only closes the dialog.
     */
    fun showDiscardDialog() {
        val title = when (settingType) {
            is Add -> StringIds.discardAddDialogTitle
            is Edit -> StringIds.discardEditDialogTitle
        }

        val message = when (settingType) {
            is Add -> StringIds.discardAddDialogMessage
            is Edit -> StringIds.discardEditDialogMessage
        }

        val positiveButton = StringIds.discardButton

        val negativeButton = when (settingType) {
            is Add -> StringIds.keepAddingButton
            is Edit -> StringIds.keepEditingButton
        }

        setState(
            state.copy(
                dialogUiModel = ComposeDialogUiModel(
                    title = StringSource.fromResource(title),
                    message = StringSource.fromResource(message),
                    positiveButtonText = positiveButton,
                    onClickPositiveButton = { emitEvent(ViewEvent.PopBackStack) },
                    negativeButtonText = negativeButton,
                    onNegativeButtonClick = { dismissDialog(state) },
                    onDismissRequest = { dismissDialog(state) },
                )
            )
        )
    }

    /**
     * Asks for delete confirmation. Only the positive button starts the delete.
     */
    fun onClickDeleteButton() {
        setState(
            state.copy(
                dialogUiModel = ComposeDialogUiModel(
                    title = StringSource.fromResource(StringIds.deleteDialogTitle),
                    message = StringSource.fromResource(StringIds.deleteDialogMessage),
                    positiveButtonText = StringIds.delete,
                    onClickPositiveButton = {
                        viewModelScope.launch {
                            // The dialog is closed before deleteSetting sets isLoading, so the
                            // dialog and the loading state never show together.
                            dismissDialog(state)
                            deleteSetting()
                        }
                    },
                    negativeButtonText = StringIds.cancel,
                    onNegativeButtonClick = { dismissDialog(state) },
                    onDismissRequest = { dismissDialog(state) },
                )
            )
        )
    }

    fun onClickSaveButton() {
        // Validation runs only for one-time repetitions. Because && short-circuits, other types
        // skip validateSetting and its warnings completely.
        if (state.searchRepetition.type == RepetitionType.ONCE && validateSetting(state)) {
            return
        }

        // Clears warnings left over from an earlier failed check before the save starts.
        setState(
            state.copy(
                warning = null,
                dateWarning = null,
                startTimeWarning = null,
                endTimeWarning = null,
                intervalMinutesWarning = null,
            )
        )

        viewModelScope.launch {
            saveSetting()
        }
    }

    /**
     * Clears the pending event by setting it to null.
     */
    fun dismissLoading() {
        setState(state.copy(event = null))
    }

    /**
     * Repeating types get the current time as their date. A one-time repetition keeps the date the
     * user picked.
     */
    fun refreshRepetitionDate() {
        if (state.searchRepetition.type != RepetitionType.ONCE) {
            setState(
                state.copy(
                    searchRepetition = state.searchRepetition.copy(
                        date = dateProvider.now2()
                    )
                )
            )
        }
    }

    /**
     * A state with no notification name makes toBffTimerSetting return null. The save then stops
     * quietly, with no loading state and no dialog.
     */
    private suspend fun saveSetting() {
        val bffSetting = toBffTimerSetting(state) ?: return

        setState(state.copy(isLoading = true))

        when (
            val result = when (settingType) {
                // Add is matched by equality and Edit by type.
                Add -> useCase.add(setting = bffSetting)
                is Edit -> useCase.update(setting = bffSetting)
            }
        ) {
            is Result.Success -> {
                // The saved event is emitted before the command id is checked. Screens therefore
                // get it even when polling follows.
                emitEvent(ViewEvent.TimerNotificationSettingSaved)
                // No command id ends the flow at once. An id starts polling, and the loading state
                // stays on until a polling outcome or a dialog clears it.
                when (val commandId = result.value.commandId) {
                    null -> emitEvent(ViewEvent.PopUpToTimerSettingTop)
                    else -> showDuplicateNameDialog(bffSetting, commandId)
                }
            }

            is Result.Failure -> showErrorDialog(result.exception)
        }
    }

    /**
     * Turns a failed save into UI. A version error and any other error each show a dialog. A
     * handshake error shows only the inline warning, with the event reset to None. Every branch
     * turns loading off.
     */
    private fun showErrorDialog(cause: Exception) {
        val updatedState = when (cause) {
            ProtocolException.Version -> {
                state.copy(
                    dialogUiModel = ComposeDialogUiModel(
                        title = StringSource.fromResource(StringIds.versionErrorDialogTitle),
                        message = StringSource.fromResource(StringIds.versionErrorDialogMessage),
                        positiveButtonText = StringIds.ok,
                        onClickPositiveButton = { dismissDialog(state) },
                        onDismissRequest = { dismissDialog(state) },
                    ),
                    isLoading = false
                )
            }

            ProtocolException.Handshake -> {
                state.copy(
                    warning = StringSource.fromResource(StringIds.errorWarning),
                    event = InformationTimerAddEditUiModel.Event.None,
                    isLoading = false
                )
            }

            else -> {
                state.copy(
                    dialogUiModel = ComposeDialogUiModel(
                        title = StringSource.fromResource(StringIds.errorDialogTitle),
                        message = StringSource.fromResource(StringIds.errorDialogMessage),
                        positiveButtonText = StringIds.ok,
                        onClickPositiveButton = { dismissDialog(state) },
                        onDismissRequest = { dismissDialog(state) },
                    ),
                    isLoading = false
                )
            }
        }

        setState(updatedState)
    }

    private fun setState(state: InformationTimerAddEditUiModel) {
        stateHolder.value = state
    }

    /**
     * Returns null when there is no notification name. A missing id is replaced by an empty
     * string.
     */
    private fun toBffTimerSetting(state: InformationTimerAddEditUiModel): BffTimerSetting? {
        val name = state.notificationName ?: return null

        val setting = BffTimerSetting(
            id = state.id.orEmpty(),
            partnership = state.partnership,
            isActive = state.isActive,
            notificationName = name,
            searchRepetition = when (state.searchRepetition.type) {
                // Weekly settings drop the date. All other repetition types drop the weekday list,
                // so only the field that type uses is sent.
                RepetitionType.WEEKLY -> state.searchRepetition.copy(date = null)
                else -> state.searchRepetition.copy(daysOfWeek = null)
            },
            searchTime = state.searchTime,
        )

        return setting
    }

    /**
     * Deletes the setting being edited.
     */
    private suspend fun deleteSetting() {
        // Only Edit mode has a setting to delete. In Add mode the call does nothing.
        val setting = setting ?: return

        setState(state.copy(isLoading = true))

        // Same outcome handling as saving. No command id navigates away, an id starts polling, and
        // a request failure shows the generic error dialog with loading turned off.
        when (val result = useCase.delete(setting = setting)) {
            is Result.Success -> when (val commandId = result.value.commandId) {
                null -> {
                    emitEvent(ViewEvent.PopUpToTimerSettingTop)
                }

                else -> showCommandErrorDialog(commandId)
            }

            is Result.Failure -> {
                setState(
                    state.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.errorDialogTitle),
                            message = StringSource.fromResource(StringIds.errorDialogMessage),
                            positiveButtonText = StringIds.ok,
                            onClickPositiveButton = { dismissDialog(state) },
                            onDismissRequest = { dismissDialog(state) },
                        ),
                        isLoading = false
                    )
                )
            }
        }
    }

    /**
     * Takes the state to copy from as a parameter. Callers pass the current state at the moment of
     * the tap.
     */
    private fun dismissDialog(state: InformationTimerAddEditUiModel) {
        setState(state.copy(dialogUiModel = null))
    }

    private fun createInitialState(): InformationTimerAddEditUiModel {
        // Called while the state holder is being built, so it must not read state or stateHolder.
        val now = dateProvider.now2()
        val partnerships = useCase.getPartnerships()

        val state = InformationTimerAddEditUiModel(
            partnerInfoList = partnerships,
            id = setting?.id,
            partnership = setting?.partnership ?: useCase.getPartnerships().first(),
            isActive = setting?.isActive ?: true,
            notificationName = setting?.notificationName,
            searchRepetition = createDefaultRepetition(now),
            searchTime = setting?.searchTime ?: createDefaultSearchTime(now),
            canEditPartner = settingType == Add
        )

        return state
    }

    private fun createDefaultRepetition(now: LocalDateTime): BffSearchRepetition {
        // The same rule gives the default start in createDefaultSearchTime. If
        // ceilToMinuteStep(10) gives 09:10 for 09:03, the default is 09:20.
        val defaultTime = now.ceilToMinuteStep(10).plusMinutes(10)

        val original = setting?.searchRepetition
        val updated = when {
            // No repetition yet: once, at the default time, on today's weekday.
            original == null -> {
                // In this case the date is a full date-time at the default time, not just today's
                // date.
                BffSearchRepetition(
                    type = RepetitionType.ONCE,
                    date = defaultTime,
                    daysOfWeek = listOf(Weekday.fromDayOfWeek(dateProvider.now2().dayOfWeek))
                )
            }

            // Repetition without weekdays: fill in today's weekday.
            original.daysOfWeek == null -> original.copy(
                daysOfWeek = listOf(
                    Weekday.fromDayOfWeek(
                        dateProvider.now2().dayOfWeek
                    )
                )
            )

            else -> original
        }

        return updated
    }

    /**
     * The end is always one hour after the default start. Both are formatted as hour and minute
     * text with timeFormatter.
     */
    private fun createDefaultSearchTime(now: LocalDateTime): BffSearchTime {
        val start = now.ceilToMinuteStep(10).plusMinutes(10)
        val end = start.plusHours(1)

        return BffSearchTime(
            start.format(timeFormatter),
            end.format(timeFormatter),
            DurationHour.THREE,
            EndTime.THIRTY,
        )
    }

    /**
     * Each call launches one coroutine that emits its events in the order given. Separate calls
     * are separate coroutines.
     */
    private fun emitEvent(vararg event: ViewEvent) {
        viewModelScope.launch {
            event.forEach { _eventFlow.emit(it) }
        }
    }

    sealed interface ViewEvent {

        data object TimerNotificationSettingSaved : ViewEvent

        data object PopBackStack : ViewEvent

        data object PopUpToTimerSettingTop : ViewEvent

        data class SetNavResult(val result: BffTimerSetting) : ViewEvent
    }

    companion object :
        ViewModelFactoryProvider<Factory, InformationTimerSettingType> {

        /**
         * Built once from the same pattern that parseTime reads with, so the times it formats
         * parse back the same way.
         */
        private val timeFormatter = DateTimePattern.Hmm_colon.toFormatter()

        /**
         * The absolute minute gap between start and end is compared with the interval's minutes.
         * For example, 10:00 to 10:20 with a 30-minute interval gives 20 < 30, which is short. A
         * missing end or interval counts as not short.
         */
        private fun BffSearchTime.isIntervalShort(): Boolean {
            val start = start.parseTime(DateTimePattern.Hmm_colon)
            val end = end?.parseTime(DateTimePattern.Hmm_colon) ?: return false
            val between = ChronoUnit.MINUTES.between(start, end)
            return abs(between) < (intervalMinute?.toMinutes() ?: return false)
        }

        /**
         * Treats an end before the start as falling on the next day. For example, 22:00 to 11:00
         * gives -11 hours, then -11 + 24 = 13, which is more than 12. A missing end counts as not
         * too long.
         */
        private fun BffSearchTime.isLongerThan12Hours(): Boolean {
            val start = start.parseTime(DateTimePattern.Hmm_colon)
            val end = end?.parseTime(DateTimePattern.Hmm_colon) ?: return false
            val between = ChronoUnit.HOURS.between(start, end)
            return (if (start.isAfter(end)) between + 24 else between) > 12
        }
    }
}
