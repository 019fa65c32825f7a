/*
 * Backs the add/edit screen for an area notification setting. It holds the whole screen state as
 * one InformationAreaAddEditUiModel in Compose state and sends one-off navigation signals through
 * a shared flow. The constructor's InformationAreaSettingType picks the mode: Add starts from
 * defaults built from the clock and the first partnership, while Edit starts from the stored
 * setting and is the only mode in which delete reaches the repository. Saving and deleting call
 * SettingRepository, and when the response carries a commandId the outcome is learned by polling
 * checkCommand on a ticker until the command reports FAILURE or DONE or the ticker ends. Every
 * state change goes through updateState, and dialogs are cleared again by refreshUiModel from
 * their own button callbacks.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bff.CommandStatus
import app.bff.DurationHour
import app.bff.RepetitionType
import app.bff.Weekday
import app.clock.Clock
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.feature.ui.information.area.addedit.InformationAreaAddEditUiModel.InformationAreaAddEditEvent
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import com.au.melvono.safetynavi.uicommon.parameter.information.area.InformationAreaSettingType
import app.domain.SettingRepository
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import app.net.error.ServiceException
import app.res.StringIds
import app.result.Result
import app.util.DateTimePattern
import app.util.ceilToMinuteStep
import app.util.tickerFlow
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import polling.CommandPolling
import app.viewmodel.ViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Created through the Dagger assisted factory below, so the repository and clock are injected
 * while the setting type is supplied by the caller at creation time.
 */
class InformationAreaAddEditViewModel @AssistedInject constructor(
    private val useCase: SettingRepository,
    private val dateProvider: Clock,
    @Assisted private val inputInformationAreaSettingType: InformationAreaSettingType,
) : ViewModel() {

    /**
     * Null in Add mode, and the stored setting in Edit mode. It must stay declared above
     * uiModelState, because property initializers run in declaration order and
     * createInitialUiModel reads it; placed below, it would still be null there and Edit would
     * start from defaults.
     */
    private val areaSetting = (inputInformationAreaSettingType as? InformationAreaSettingType.Edit)?.informationAreaSetting

    /**
     * Reads the Compose state on each access, so lambdas that call it later, such as dialog
     * callbacks, see the latest model rather than the one present when they were built.
     */
    val uiModel: InformationAreaAddEditUiModel
        get() = uiModelState.value

    /**
     * Compose snapshot state, so composables reading uiModel recompose whenever updateState
     * assigns a new model.
     */
    private val uiModelState = mutableStateOf(
        value = createInitialUiModel(),
    )

    /**
     * One-off signals for the screen to act on, such as navigating or passing a result back, kept
     * out of the UI model so they are not replayed on recomposition.
     */
    sealed interface UiEvent {
        data class SetNavResult(val result: BffAreaSetting) : UiEvent

        data object AreaNotificationSettingSaved : UiEvent

        data object PopBackStack : UiEvent

        data object PopUpToAreaSettingTop : UiEvent
    }

    /**
     * Created with no replay, so an event emitted while nothing is collecting events is not kept
     * for a later collector.
     */
    private val eventChannel = MutableSharedFlow<UiEvent>()

    val events: Flow<UiEvent> = eventChannel.asSharedFlow()

    /**
     * Replaces the state wholesale with the model the screen sends back, so any field the caller
     * did not copy from the current uiModel is lost.
     */
    fun updateUiModel(uiModel: InformationAreaAddEditUiModel) {
        updateState(uiModel = uiModel)
    }

    /**
     * Shows a leave confirmation whose title, message and stay button depend on Add or Edit. Leave
     * emits PopBackStack without clearing the dialog, while stay and dismiss only remove the
     * dialog and keep every edited field.
     */
    fun onClickBackButton() {
        val currentUiModel = uiModel
        updateState(
            uiModel = currentUiModel.copy(
                dialogUiModel = ComposeDialogUiModel(
                    title = StringSource.fromResource(
                        textRes = when (inputInformationAreaSettingType) {
                            is InformationAreaSettingType.Add -> StringIds.leaveAddTitle

                            is InformationAreaSettingType.Edit -> StringIds.leaveEditTitle
                        },
                    ),
                    message = StringSource.fromResource(
                        textRes = when (inputInformationAreaSettingType) {
                            is InformationAreaSettingType.Add -> StringIds.leaveAddMessage

                            is InformationAreaSettingType.Edit -> StringIds.leaveEditMessage
                        },
                    ),
                    positiveButtonText = StringIds.leaveButton,
                    onClickPositiveButton = {
                        emitEvent(UiEvent.PopBackStack)
                    },
                    negativeButtonText = when (inputInformationAreaSettingType) {
                        is InformationAreaSettingType.Add -> StringIds.stayAddButton

                        is InformationAreaSettingType.Edit -> StringIds.stayEditButton
                    },
                    onNegativeButtonClick = {
                        refreshUiModel(uiModel = uiModel)
                    },
                    onDismissRequest = {
                        refreshUiModel(uiModel = uiModel)
                    },
                ),
            ),
        )
    }

    /**
     * 対象情報設定削除ボタンをクリックした時の処理
     */
    fun onClickDeleteButton() {
        // Only opens the confirmation dialog. Nothing is deleted until the positive button runs,
        // and in Add mode deleteSetting returns at once because there is no stored setting.
        updateState(
            uiModel = uiModel.copy(
                dialogUiModel = ComposeDialogUiModel(
                    title = StringSource.fromResource(textRes = StringIds.deleteConfirmTitle),
                    message = StringSource.fromResource(textRes = StringIds.deleteConfirmMessage),
                    positiveButtonText = StringIds.deleteButton,
                    onClickPositiveButton = {
                        viewModelScope.launch {
                            // The dialog is removed before the request starts, so the loading
                            // state set by deleteSetting is shown without the confirmation still
                            // on top.
                            refreshUiModel(uiModel = uiModel)
                            deleteSetting()
                        }
                    },
                    negativeButtonText = StringIds.cancelButton,
                    onNegativeButtonClick = {
                        refreshUiModel(uiModel = uiModel)
                    },
                    onDismissRequest = {
                        refreshUiModel(uiModel = uiModel)
                    },
                ),
            ),
        )
    }

    /**
     * 保存ボタンをクリックした時の処理
     */
    fun onClickSaveButton() {
        // Captured once so the ONCE check, the validation and the warning reset all work on the
        // same snapshot.
        val currentUiModel = uiModel
        // The past date and time check applies only to one-time repetition; other types skip
        // validation and go straight to saving.
        if (currentUiModel.searchRepetition.type == RepetitionType.ONCE) {
            // 単発の場合、現在より来ない日付で弾く
            if (validateDateTime(uiModel = currentUiModel)) {
                // validateDateTime has already written the warnings and NoEvent into the state, so
                // returning here only skips the save.
                return
            }
        }
        // Clears warnings left by an earlier failed validation before saving. saveSetting reads
        // uiModel after this, so it works on the cleared model.
        updateState(
            uiModel = currentUiModel.copy(
                dateWarningMessage = null,
                timeWarningMessage = null,
                warningMessage = null,
            ),
        )
        // Saving suspends on the repository call, so it runs in viewModelScope and is cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            saveSetting()
        }
    }

    /**
     * ダイアログ消去時の処理
     */
    fun dismissDialog() {
        // Clears only the model's event field; dialogUiModel dialogs are removed by refreshUiModel
        // instead.
        updateState(
            uiModel = uiModel.copy(event = null),
        )
    }

    /**
     * 検索範囲設定画面のボタンを押したときの処理
     *
     * @param result BffSearchArea 検索範囲設定画面からの取得結果
     */
    fun onSearchAreaResult(result: BffSearchArea) {
        // Replaces only searchArea and keeps every other edited field from the current model.
        updateState(
            uiModel = uiModel.copy(searchArea = result),
        )
    }

    /**
     * 繰り返しが単発以外の場合、日付を現在日時にする
     */
    fun resetRepetitionDate() {
        // For a non-ONCE type the date is reset to the full current time from now2, with no
        // rounding. buildAreaSetting later drops the date entirely for WEEKLY.
        val currentUiModel = uiModel
        if (currentUiModel.searchRepetition.type != RepetitionType.ONCE) {
            updateState(
                uiModel = currentUiModel.copy(
                    searchRepetition = currentUiModel.searchRepetition.copy(
                        date = dateProvider.now2(),
                    ),
                ),
            )
        }
    }

    /**
     * Builds the starting state. The Edit values come from areaSetting, and each field it lacks
     * falls back to a default. In Add mode the fallback partnership is
     * useCase.partnerships.first(), which throws NoSuchElementException if that list is empty, so
     * Add requires at least one partnership.
     */
    private fun createInitialUiModel(): InformationAreaAddEditUiModel {
        val now = dateProvider.now2()
        return InformationAreaAddEditUiModel(
            partnerInfoList = useCase.partnerships,
            id = areaSetting?.id,
            // パートナーを設定が無い場合、パートナーリストの先頭のパートナーを使用
            partnership = areaSetting?.partnership ?: useCase.partnerships.first(),
            isActive = areaSetting?.isActive ?: true,
            notificationName = areaSetting?.notificationName,
            searchRepetition = defaultRepetition(now = now),
            searchArea = areaSetting?.searchArea,
            searchTime = areaSetting?.searchTime ?: defaultSearchTime(now = now),
            canEditPartner = inputInformationAreaSettingType == InformationAreaSettingType.Add,
        )
    }

    /**
     * The start time goes through ceilToMinuteStep(10), then gets 10 more minutes, and is written
     * with TIME_FORMATTER. That is the same pattern parseTime reads, so validateDateTime can parse
     * this default back. The duration defaults to DurationHour.THREE, and end and interval are
     * left null.
     */
    private fun defaultSearchTime(now: LocalDateTime): BffSearchTime =
        BffSearchTime(
            start = now
                .ceilToMinuteStep(10)
                .plusMinutes(10L)
                .format(TIME_FORMATTER),
            end = null,
            durationHour = DurationHour.THREE,
            intervalMinute = null,
        )

    /**
     * The start is built the same way as in defaultSearchTime, so a new one-time setting starts on
     * the same date and time the default search time shows.
     */
    private fun defaultRepetition(now: LocalDateTime): BffSearchRepetition {
        val start = now
            .ceilToMinuteStep(10)
            .plusMinutes(10L)
        // The null branch covers both Add mode and a stored setting without a repetition. It
        // yields ONCE on the computed start and preselects today's weekday, so switching to WEEKLY
        // already has a day chosen.
        return when (areaSetting?.searchRepetition) {
            // 保存された設定が無い場合、今の曜日を初期値にする
            null -> BffSearchRepetition(
                type = RepetitionType.ONCE,
                date = start,
                daysOfWeek = listOf(Weekday.fromDayOfWeek(dateProvider.now2().dayOfWeek)),
            )

            // daysOfWeekがnullの時、今の曜日を設定
            else -> when (areaSetting.searchRepetition.daysOfWeek) {
                // A stored repetition without weekdays gets today's weekday filled in, and one
                // that already has weekdays is used unchanged.
                null -> areaSetting.searchRepetition.copy(
                    daysOfWeek = listOf(Weekday.fromDayOfWeek(dateProvider.now2().dayOfWeek)),
                )

                else -> areaSetting.searchRepetition
            }
        }
    }

    /**
     * The single place the state is written. Every handler builds a full copy and assigns it here.
     */
    private fun updateState(uiModel: InformationAreaAddEditUiModel) {
        uiModelState.value = uiModel
    }

    /**
     * バリデーション
     *
     * @param uiModel InformationAreaAddEditUiModel 画面の状態保持用UIデータ
     * @return Boolean true = エラーがある, false = エラーがない
     */
    private fun validateDateTime(uiModel: InformationAreaAddEditUiModel): Boolean {
        // now2 is read once, so the date check and the time check compare against the same
        // instant.
        val now = dateProvider.now2()
        // 日付と時刻の依存制約チェック
        val selectedDateTime = uiModel.searchRepetition.date?.with(uiModel.searchTime.start.parseTime())

        // 日付と時刻どっちかがnullはどうやってバリデーションするか？
        if (selectedDateTime == null) {
            // With no date there is nothing to compare, so the check passes and saving goes ahead.
            return false
        }

        // 今日より前の場合、エラー
        val dateError = if (selectedDateTime.toLocalDate().isBefore(now.toLocalDate())) {
            // Only the date part is compared. With now at 10:00 on day D, a selection on day D-1
            // at 11:00 fails here and also fails the time check below.
            StringIds.pastDateWarning
        } else {
            null
        }

        // 現在の時刻より前の場合、エラー
        val timeError = if (selectedDateTime.isBefore(now)) {
            // Compares the full date and time. With now at 10:00 on day D, a selection of 09:30 on
            // day D passes the date check but fails here.
            StringIds.pastTimeWarning
        } else {
            null
        }

        val error = if (dateError != null || timeError != null) {
            // The general warning appears whenever either field warning does, so both examples
            // above also show pastSearchTimeWarning.
            StringIds.pastSearchTimeWarning
        } else {
            null
        }

        // Each warning is set or cleared from its own result, so a warning left by an earlier
        // attempt disappears when that check now passes.
        if (dateError != null || timeError != null || error != null) {
            updateState(
                uiModel = uiModel.copy(
                    dateWarningMessage = dateError?.let { StringSource.fromResource(textRes = it) },
                    timeWarningMessage = timeError?.let { StringSource.fromResource(textRes = it) },
                    warningMessage = error?.let { StringSource.fromResource(textRes = it) },
                    event = InformationAreaAddEditEvent.NoEvent,
                ),
            )
            // true means the save must not proceed.
            return true
        }

        // No errors were found, so the caller goes on to save.
        return false
    }

    /**
     * Uses the same DateTimePattern as TIME_FORMATTER. LocalTime.parse throws
     * DateTimeParseException if start does not match that pattern.
     */
    private fun String.parseTime(): LocalTime =
        LocalTime.parse(this, DateTimePattern.Hmm_colon.toFormatter())

    /**
     * Reads the current state, so it saves what onClickSaveButton left after clearing the
     * warnings. Add calls useCase.add and Edit calls useCase.update. On success,
     * AreaNotificationSettingSaved is emitted first, and navigation then happens either at once or
     * after polling.
     */
    private suspend fun saveSetting() {
        // If buildAreaSetting returns null because the name or the search area is missing, this
        // returns before isLoading is set, so nothing visible changes.
        val setting = buildAreaSetting(uiModel = uiModel) ?: return
        updateState(
            uiModel = uiModel.copy(isLoading = true),
        )
        when (
            val result = when (inputInformationAreaSettingType) {
                is InformationAreaSettingType.Add -> useCase.add(setting = setting)

                is InformationAreaSettingType.Edit -> useCase.update(input = setting)
            }
        ) {
            is Result.Failure -> {
                // showError picks the feedback for the exception and resets isLoading.
                showError(e = result.exception)
            }

            is Result.Success -> {
                emitEvent(UiEvent.AreaNotificationSettingSaved)
                // Without a commandId the save counts as finished: the saved setting is passed
                // back, then the screen pops.
                when (val commandId = result.data.commandId) {
                    null -> {
                        emitEvent(
                            UiEvent.SetNavResult(result = setting),
                            UiEvent.PopBackStack,
                        )
                    }

                    else -> {
                        // With a commandId, isLoading stays true while polling runs. It is reset
                        // only by the failure and timeout dialogs.
                        showSaveResultDialog(
                            setting = setting,
                            commandId = commandId,
                        )
                    }
                }
            }
        }
    }

    /**
     * Polls the delete command. A dialog appears only on FAILURE or when the ticker ends, and
     * those dialogs also reset isLoading. DONE goes to the area setting top.
     */
    private fun showDeleteResultDialog(commandId: String) {
        checkCommandRepeatedly(
            commandId = commandId,
            onFailure = {
                updateState(
                    uiModel = uiModel.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.deleteFailureTitle),
                            message = StringSource.fromResource(StringIds.commandFailureMessage),
                            positiveButtonText = StringIds.dialogConfirmButton,
                            onClickPositiveButton = {
                                refreshUiModel(uiModel = uiModel)
                            },
                            onDismissRequest = {
                                refreshUiModel(uiModel = uiModel)
                            },
                        ),
                        isLoading = false,
                    ),
                )
            },
            onTimeOut = {
                updateState(
                    uiModel = uiModel.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.deleteTimeoutTitle),
                            message = StringSource.fromResource(StringIds.deleteTimeoutMessage),
                            positiveButtonText = StringIds.dialogConfirmButton,
                            onClickPositiveButton = {
                                refreshUiModel(uiModel = uiModel)
                            },
                            onDismissRequest = {
                                refreshUiModel(uiModel = uiModel)
                            },
                        ),
                        isLoading = false,
                    ),
                )
            },
            onDone = {
                emitEvent(UiEvent.PopUpToAreaSettingTop)
            },
        )
    }

    /**
     * Polls the save command with the same failure and timeout handling as showDeleteResultDialog,
     * but with save wording. On DONE the destination depends on Add or Edit, and `setting` is
     * passed back as the navigation result in Edit.
     */
    private fun showSaveResultDialog(setting: BffAreaSetting, commandId: String) {
        checkCommandRepeatedly(
            commandId = commandId,
            onFailure = {
                updateState(
                    uiModel = uiModel.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.saveFailureTitle),
                            message = StringSource.fromResource(StringIds.commandFailureMessage),
                            positiveButtonText = StringIds.dialogConfirmButton,
                            onClickPositiveButton = {
                                refreshUiModel(uiModel = uiModel)
                            },
                            onDismissRequest = {
                                refreshUiModel(uiModel = uiModel)
                            },
                        ),
                        isLoading = false,
                    ),
                )
            },
            onTimeOut = {
                updateState(
                    uiModel = uiModel.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.saveTimeoutTitle),
                            message = StringSource.fromResource(StringIds.saveTimeoutMessage),
                            positiveButtonText = StringIds.dialogConfirmButton,
                            onClickPositiveButton = {
                                refreshUiModel(uiModel = uiModel)
                            },
                            onDismissRequest = {
                                refreshUiModel(uiModel = uiModel)
                            },
                        ),
                        isLoading = false,
                    ),
                )
            },
            onDone = {
                when (inputInformationAreaSettingType) {
                    is InformationAreaSettingType.Add -> {
                        // 新規追加はトップに戻す
                        emitEvent(UiEvent.PopUpToAreaSettingTop)
                    }

                    is InformationAreaSettingType.Edit -> {
                        // 編集の場合は書く設定画面の呼び出し元に遷移
                        emitEvent(
                            UiEvent.SetNavResult(result = setting),
                            UiEvent.PopBackStack,
                        )
                    }
                }
            },
        )
    }

    /**
     * Returns null when notificationName or searchArea is missing, because `?: return null` leaves
     * the whole expression. Only one schedule field is sent: WEEKLY keeps daysOfWeek and drops
     * date, and every other type keeps date and drops daysOfWeek. end is always sent as null.
     */
    private fun buildAreaSetting(uiModel: InformationAreaAddEditUiModel): BffAreaSetting? =
        BffAreaSetting(
            id = uiModel.id ?: "",
            partnership = uiModel.partnership,
            isActive = uiModel.isActive,
            notificationName = uiModel.notificationName ?: return null,
            searchRepetition = when (uiModel.searchRepetition.type) {
                // 繰り返しが毎週だったら、dateはnullにする
                RepetitionType.WEEKLY -> uiModel.searchRepetition.copy(
                    date = null,
                )

                // それ以外は、daysOfWeekはnullにする
                else -> uiModel.searchRepetition.copy(
                    daysOfWeek = null,
                )
            },
            searchArea = uiModel.searchArea ?: return null,
            searchTime = uiModel.searchTime.copy(
                // アプリからendは送信しない
                end = null,
            ),
        )

    /**
     * The when subject is compared with == against the two singleton ServiceException instances.
     * Every other exception falls through to the generic error dialog. All three branches reset
     * isLoading.
     */
    private fun showError(e: Exception) {
        updateState(
            when (e) {
                // A handshake error is shown as the inline warningMessage rather than a dialog,
                // with event set to NoEvent.
                ServiceException.ProtocolException.Handshake.instance -> {
                    uiModel.copy(
                        warningMessage = StringSource.fromResource(textRes = StringIds.handshakeErrorWarning),
                        event = InformationAreaAddEditEvent.NoEvent,
                        isLoading = false,
                    )
                }

                // A version error gets its own dialog. It is cleared only by refreshUiModel, so it
                // has no navigation effect.
                ServiceException.ProtocolException.Version.instance -> {
                    uiModel.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(textRes = StringIds.versionErrorTitle),
                            message = StringSource.fromResource(textRes = StringIds.versionErrorMessage),
                            positiveButtonText = StringIds.dialogConfirmButton,
                            onClickPositiveButton = {
                                refreshUiModel(uiModel = uiModel)
                            },
                            onDismissRequest = {
                                refreshUiModel(uiModel = uiModel)
                            },
                        ),
                        isLoading = false,
                    )
                }

                else -> uiModel.copy(
                    dialogUiModel = ComposeDialogUiModel(
                        title = StringSource.fromResource(textRes = StringIds.errorDialogTitle),
                        message = StringSource.fromResource(textRes = StringIds.errorDialogMessage),
                        positiveButtonText = StringIds.dialogConfirmButton,
                        onClickPositiveButton = {
                            refreshUiModel(uiModel = uiModel)
                        },
                        onDismissRequest = {
                            refreshUiModel(uiModel = uiModel)
                        },
                    ),
                    isLoading = false,
                )
            },
        )
    }

    /**
     * Acts only on the stored setting from Edit mode; in Add mode there is nothing to delete, so
     * it returns.
     */
    private suspend fun deleteSetting() {
        val setting = areaSetting ?: return
        updateState(
            uiModel = uiModel.copy(isLoading = true),
        )
        // Unlike saveSetting, a delete failure always shows the generic error dialog and does not
        // go through showError.
        when (val result = useCase.delete(setting)) {
            is Result.Success -> {
                when (val commandId = result.data.commandId) {
                    // Without a commandId the delete counts as finished, and the screen returns
                    // straight to the area setting top.
                    null -> emitEvent(UiEvent.PopUpToAreaSettingTop)

                    else -> showDeleteResultDialog(commandId = commandId)
                }
            }

            is Result.Failure -> {
                // The generic error dialog is shown and isLoading is reset.
                updateState(
                    uiModel = uiModel.copy(
                        dialogUiModel = ComposeDialogUiModel(
                            title = StringSource.fromResource(textRes = StringIds.errorDialogTitle),
                            message = StringSource.fromResource(textRes = StringIds.errorDialogMessage),
                            positiveButtonText = StringIds.dialogConfirmButton,
                            onClickPositiveButton = {
                                refreshUiModel(uiModel = uiModel)
                            },
                            onDismissRequest = {
                                refreshUiModel(uiModel = uiModel)
                            },
                        ),
                        isLoading = false,
                    ),
                )
            }
        }
    }

    /**
     * Closes any dialog and keeps everything else. Callers pass the uiModel property read when
     * their callback runs, so recent edits are preserved.
     */
    private fun refreshUiModel(uiModel: InformationAreaAddEditUiModel) {
        updateState(uiModel = uiModel.copy(dialogUiModel = null))
    }

    /**
     * UIEventを流す処理
     *
     * @param vararg events イベント
     */
    private fun emitEvent(vararg events: UiEvent) {
        // Each call gets its own coroutine and emits its events in argument order, so SetNavResult
        // always reaches the collector before the PopBackStack passed with it.
        viewModelScope.launch {
            events.forEach { event ->
                eventChannel.emit(event)
            }
        }
    }

    /**
     * Polls checkCommand once per CommandPolling.interval() until CommandPolling.timeout(), and onTimeOut runs
     * when that end is reached. The cancel() calls below act on this launch's scope, which also
     * stops the collection started by launchIn(this), so no further poll follows FAILURE or DONE.
     * Any other status keeps the polling going.
     */
    private fun checkCommandRepeatedly(
        commandId: String,
        onFailure: () -> Unit,
        onTimeOut: () -> Unit,
        onDone: () -> Unit,
    ) {
        // Runs in viewModelScope, so polling also stops when the view model is cleared.
        viewModelScope.launch {
            tickerFlow(
                period = CommandPolling.interval(),
                endTime = CommandPolling.timeout(),
                onEnd = onTimeOut,
            ).onEach {
                // Each tick makes one checkCommand call for the same commandId.
                when (val result = useCase.checkCommand(commandId = commandId)) {
                    is Result.Failure -> {
                        // コマンドを追う際にエラー
                        HomeNavigator.navigateHome()
                    }

                    is Result.Success -> {
                        // ONGOING and any status not listed leave the ticker running until a later
                        // tick or the end.
                        when (result.data.status) {
                            // 失敗
                            CommandStatus.FAILURE -> {
                                // The callback runs before cancel, so the failure dialog is
                                // already in the state when polling stops.
                                onFailure()
                                cancel()
                            }

                            // 実行中
                            CommandStatus.ONGOING -> Unit

                            // 成功
                            CommandStatus.DONE -> {
                                // The callback runs before cancel, so its navigation events are
                                // launched in viewModelScope, which the cancel does not touch.
                                onDone()
                                cancel()
                            }

                            else -> Unit
                        }
                    }
                }
            }.launchIn(this)
        }
    }

    /**
     * Dagger generates the implementation of this factory, which supplies the
     * InformationAreaSettingType as the assisted argument.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<InformationAreaAddEditViewModel, InformationAreaSettingType>

    /**
     * The companion implements ViewModelFactoryProvider, so callers can reach the factory through
     * the class name.
     */
    companion object : ViewModelFactoryProvider<AssistedFactory, InformationAreaSettingType> {
        /**
         * Built once and shared by every instance for formatting the default start time.
         */
        private val TIME_FORMATTER = DateTimePattern.Hmm_colon.toFormatter()
    }
}
