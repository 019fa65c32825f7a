/*
 * Loads the information spot settings, exposes them as Compose state, and sends switch changes for
 * single settings. onViewCreated starts the fetch, which ends in either SuccessState or an
 * ErrorState whose retry callback reloads. A switch change first shows the new value with that row
 * disabled. It then awaits the update and re-enables the row with either the new value, or the old
 * value plus a failure dialog. All state sits in one MutableState, read through getUiState and
 * replaced whole by setUiState.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.top

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bff.RegisterStatus
import usecase.InformationSpotRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.res.StringIds
import app.result.Result
import kotlinx.coroutines.launch

/*
 情報スポット設定TOP画面
 */
@HiltViewModel
class InformationSpotTopViewModel @Inject constructor(
    private val useCase: InformationSpotRepository,
) : ViewModel() {
    /*
    画面UI状態
     */
    private val uiState: MutableState<InformationSpotUiState> =
        mutableStateOf(InformationSpotUiState.LoadingState)

    /**
     * Reading through the MutableState value lets a composable that reads this property recompose
     * when the state is replaced.
     */
    val getUiState: InformationSpotUiState
        get() = uiState.value

    private fun setUiState(uiState: InformationSpotUiState) {
        this.uiState.value = uiState
    }

    /*
    情報スポット設定情報を取得
     */
    private suspend fun fetchInformationSpotSetting() {
        val partnerships = useCase.getPartnerships()
        val fetchRes = useCase.fetchSpotSettings()
        // The partnerships result is used as is, while only the settings fetch decides between
        // success and error.
        if (fetchRes is Result.Success<List<BffSpotSetting>>) {
            // BFFから取得した情報を放流する
            when (partnerships.any {
                // The add button is enabled only if some partnership is registered on a supported
                // platform other than WEB and fewer than 10 settings exist. For example, 9
                // settings with one such partner enable it, and 10 settings disable it.
                BffPlatform.isSupported(it.partner.platform) &&
                    it.registerStatus == RegisterStatus.REGISTERED &&
                    it.partner.platform != BffPlatform.WEB
            } && fetchRes.value.size < 10) {
                // In both branches every row starts enabled (second = true), and only the add
                // button flag differs.
                true -> {
                    setUiState(
                        InformationSpotUiState.SuccessState(
                            informationList = fetchRes.value.map { it to true },
                            isEnableAddButton = true,
                        ),
                    )
                }

                false -> {
                    setUiState(
                        InformationSpotUiState.SuccessState(
                            informationList = fetchRes.value.map { it to true },
                            isEnableAddButton = false,
                        ),
                    )
                }
            }
        } else {
            // 取得失敗時
            setUiState(
                InformationSpotUiState.ErrorState {
                    // リトライ時にローディングに戻してから再取得する
                    viewModelScope.launch {
                        // Showing loading before the refetch means a failed retry sets a fresh
                        // ErrorState with its own retry callback.
                        setUiState(InformationSpotUiState.LoadingState)
                        fetchInformationSpotSetting()
                    }
                },
            )
        }
    }

    /*
    対象の設定の状態をダミーで変更して、画面更新
    BFFレスポンス返るまで無効化する
    戻り値は、List<Pair<BffSpotSetting, Boolean>>
    Pairはfirstが情報スポット設定, secondが操作可否Boolean
     */
    private fun changeTestState(
        informationList: List<Pair<BffSpotSetting, Boolean>>,
        target: BffSpotSetting,
        isEnabled: Boolean,
        test: Boolean,
    ) = informationList.map { (setting, isActive) ->
        when (setting == target) {
            // Rows are matched by equality of the whole setting, so the target must equal the
            // listed entry, including isActive. A row that does not match keeps both its value and
            // its enabled flag.
            true -> setting.copy(isActive = test) to isEnabled
            false -> setting to isActive
        }
    }

    /*
    情報スポット設定更新
     */
    private suspend fun updateSetting(target: BffSpotSetting) {
        // The state captured here is the base for the dummy change. A state other than
        // SuccessState means nothing is sent.
        val uiState = getUiState as? InformationSpotUiState.SuccessState ?: return
        // The requested new switch value is the inverse of the value the tap was made from.
        val test = target.isActive.not()
        // 状態をダミーで変更
        setUiState(
            uiState.copy(
                informationList =
                    changeTestState(
                        uiState.informationList,
                        target,
                        isEnabled = false,
                        test,
                    ),
            ),
        )
        // The state can change while this call is suspended, so it is read again afterwards rather
        // than reusing the earlier snapshot.
        val res = useCase.updateSpotSetting(target, test)
        // If a reload has left SuccessState in the meantime, the result is dropped. On success,
        // the target is matched as target.copy(isActive = test) because the row now holds the
        // dummy value; the original target would match nothing.
        val current = getUiState as? InformationSpotUiState.SuccessState ?: return
        // On failure the current list gets the old switch value back for this setting, which is
        // re-enabled, and the dialog is added.
        if (res is Result.Success<Unit>) {
            // 更新成功
            setUiState(
                current.copy(
                    informationList =
                        changeTestState(
                            current.informationList,
                            target.copy(isActive = test),
                            isEnabled = true,
                            test,
                        ),
                ),
            )
        } else {
            // 更新失敗
            setUiState(
                current.copy(
                    informationList =
                        changeTestState(
                            current.informationList,
                            target.copy(isActive = test),
                            isEnabled = true,
                            target.isActive,
                        ),
                    dialogUiModel =
                        ComposeDialogUiModel(
                            title = StringSource.fromResource(StringIds.updateFailedTitle),
                            message = StringSource.fromResource(StringIds.updateFailedMessage),
                            positiveButtonText = StringIds.positiveButtonLabel,
                            onClickPositiveButton = { dismissDialog() },
                            onDismissRequest = { dismissDialog() },
                        ),
                ),
            )
        }
    }

    /*
    通知のスイッチ変更
     */
    fun onChangeNotificationSwitch(setting: BffSpotSetting) {
        // Each call launches its own coroutine in viewModelScope, so updates to different rows can
        // run at the same time and are cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            updateSetting(setting)
        }
    }

    /*
    ダイアログ非表示
     */
    private fun dismissDialog() {
        (getUiState as? InformationSpotUiState.SuccessState)?.run {
            // The dialog is only cleared in SuccessState; in any other state nothing happens.
            setUiState(this.copy(dialogUiModel = null))
        }
    }

    /**
     * Each call launches another fetch and does not cancel an earlier one.
     */
    fun onViewCreated() {
        viewModelScope.launch {
            fetchInformationSpotSetting()
        }
    }
}
