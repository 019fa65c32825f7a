package com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.permission.PermissionDecision
import app.permission.PermissionResult
import app.res.StringIds
import usecase.LaunchUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class PermissionLocationViewModel @Inject constructor(
    private val useCase: LaunchUseCase
) : ViewModel() {
    /** 외부에 공개되지 않는 전역 다이얼로그 모델 */
    private val dialogModel: MutableState<ComposeDialogUiModel?> = mutableStateOf(null)

    /** 전역 다이얼로그 모델의 공개용 인터페이스 */
    fun getDialogModel(): ComposeDialogUiModel? = dialogModel.value

    /** 외부에 공개되지 않는 이벤트 플로우 */
    private val events = MutableSharedFlow<Event>()

    /** 외부에 공개되는 이벤트 플로우 */
    val eventFlow: SharedFlow<Event> = events.asSharedFlow()

    /** 권한 요청 단계 완료 */
    fun onProceed() {
        sendEvent(Event.Proceed)
    }

    /** 권한 결과 반영: 허용 시 진행, 거부 시 requestCount 가 250 미만이면 안내 다이얼로그 */
    fun onPermissionResult(result: PermissionResult, requestCount: Long) {
        when (result) {
            is PermissionResult.Granted -> {
                /** 권한 허용*/
                sendEvent(Event.Proceed)
            }
            is PermissionResult.Denied -> {
                /** 재요청 유도 */
                if (requestCount < 250L) {
                    // Same rule as onPermissionStatus: from a count of 250 on, a denial does
                    // nothing.
                    showRationaleDialog()
                }
            }
        }
    }

    /**
     * 위치 권한 상태에 따른 후속 동작을 결정
     */
    fun onPermissionChecked(isLocationEnabled: Boolean, isPermissionGranted: Boolean) {
        // Location services are checked before the permission. With services off, the permission
        // state is ignored and only LocationDisabled is sent.
        if (!isLocationEnabled) {
            sendEvent(Event.LocationDisabled)
        } else if (!isPermissionGranted) {
            showSettingsDialog()
        } else {
            // This path sends Granted, while the result handlers send Proceed, so collectors can
            // tell the two apart.
            sendEvent(Event.Granted)
        }
    }

    /**
     * 위치 권한 결과에 대한 후속 동작을 결정
     */
    fun onPermissionStatus(result: PermissionDecision, requestCount: Long) {
        if (result.isGranted) {
            sendEvent(Event.Proceed)
        } else {
            // At a count of 250 or more, a denial shows no dialog and sends no event, so the
            // screen stays as it is.
            if (requestCount < 250L) {
                showRationaleDialog()
            }
        }
    }

    /** 전역 다이얼로그 비활성화 */
    private fun hideDialog() {
        setDialogModel(null)
    }

    /** 전역 다이얼로그 모델 변경 */
    private fun setDialogModel(model: ComposeDialogUiModel?) {
        // Being Compose state, a new value recomposes readers of getDialogModel. Null hides the
        // dialog.
        dialogModel.value = model
    }

    /**
     * 내부 이벤트를 발생시킴
     */
    private fun sendEvent(event: Event) {
        // Emission runs in viewModelScope because emit suspends. The shared flow has no replay, so
        // an event sent while nothing collects is lost.
        viewModelScope.launch {
            events.emit(event)
        }
    }

    /**
     * 다이얼로그를 열기: 위치 권한이 허용되지 않았을 때 설정 이동 안내
     */
    private fun showSettingsDialog() {
        val title: StringSource = StringSource.fromResource(StringIds.permissionLocationDialogTitle)
        val body: StringSource = StringSource.fromResource(StringIds.permissionLocationDialogMessage)
        val proceedButton = StringIds.openSettings
        val cancelButton = StringIds.cancel
        // Confirm sends OpenSettings and closes the dialog. Cancel and outside dismissal only
        // close it.
        setDialogModel(
            ComposeDialogUiModel(
                message = body,
                positiveButtonText = proceedButton,
                onClickPositiveButton = {
                    sendEvent(Event.OpenSettings)
                    hideDialog()
                },
                negativeButtonText = cancelButton,
                onNegativeButtonClick = {
                    hideDialog()
                },
                title = title,
                onDismissRequest = {
                    hideDialog()
                }
            )
        )
    }

    /**
     * 다이얼로그를 열기: 권한이 거부되었을 때
     */
    private fun showRationaleDialog() {
        val title: StringSource = StringSource.fromResource(StringIds.permissionLocationDialogTitle)
        val body: StringSource = StringSource.fromResource(StringIds.permissionLocationDialogMessage)

        val proceedButton = StringIds.retry
        val cancelButton = StringIds.cancel
        // Uses the same title and message as the settings dialog. Only the confirm button differs,
        // and it sends RetryPermission.
        setDialogModel(
            ComposeDialogUiModel(
                message = body,
                positiveButtonText = proceedButton,
                onClickPositiveButton = {
                    sendEvent(Event.RetryPermission)
                    hideDialog()
                },
                negativeButtonText = cancelButton,
                onNegativeButtonClick = {
                    hideDialog()
                },
                title = title,
                onDismissRequest = {
                    hideDialog()
                }
            )
        )
    }

    companion object

    /**
     * 위치 권한 화면 내부 이벤트 상태
     */
    sealed interface Event {
        /**
         * 권한 요청 단계를 마치고 다음으로 진행합니다.
         */
        object Proceed : Event

        /**
         * 위치 권한이 허용되었을 때 발생합니다.
         */
        object Granted : Event

        /**
         * 설정 이동 다이얼로그에서 확인을 눌렀을 때 발생합니다.
         */
        object OpenSettings : Event

        /**
         * Sent when location services are off, before the permission is looked at.
         */
        object LocationDisabled : Event

        /**
         * 권한 거부 안내 다이얼로그에서 확인을 눌렀을 때 발생합니다.
         */
        object RetryPermission : Event
    }
}
