/*
 * Fetches a partner registration token, turns it into a QR code URI, and counts down the token's
 * five-minute lifetime in one-second ticks. A new token is fetched when the timer ends. All state
 * lives in one Compose-observed uiState, which is replaced through copy on each change. A
 * lifecycle owner must be bound before a fetch succeeds; otherwise no countdown starts and there
 * is no automatic refresh.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.top

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.result.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import usecase.RegisterPartnerTokenUseCase
import app.util.tickerFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RegisterPartnerTopViewModel @Inject constructor(private val useCase: RegisterPartnerTokenUseCase) : ViewModel() {
    companion object {
        private val TICK_INTERVAL = 1.seconds
        internal val TOKEN_LIFETIME = 5.minutes
        internal val REFRESH_THRESHOLD = 10.seconds
    }

    /**
     * The screen starts with no code and a full lifetime, so the countdown display begins at five
     * minutes.
     */
    var uiState by mutableStateOf(
        RegisterPartnerTopUiModel(
            qrCodeUri = null,
            isEnablePlatformCase = useCase.isEnablePlatformCase(),
            timeRemaining = TOKEN_LIFETIME,
        ),
    )
        private set

    /**
     * Ticks run in this owner's lifecycleScope and stop when it is destroyed, while fetches run in
     * viewModelScope.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
    }

    private var countDownJob: Job? = null

    /**
     * QRコードを表示済みの場合にトークンを再生成する
     */
    fun regenerateTokenIfExpired() {
        // A null URI means no fetch has succeeded yet, so the first load is skipped here.
        if (uiState.qrCodeUri != null) {
            regeneratePartnerToken()
        }
    }

    /**
     * トークンを再生成する
     */
    fun regeneratePartnerToken() {
        // Cancelling first stops the old timer from decrementing or triggering another
        // regeneration while the new fetch runs.
        countDownJob?.cancel()
        viewModelScope.launch { fetchRegisterPartnerToken() }
    }

    /**
     * トークンを取得する
     */
    private suspend fun fetchRegisterPartnerToken() {
        uiState = uiState.copy(isLoading = true)
        when (val result = useCase.getRegisterPartnerToken()) {
            is Result.Success -> {
                val qrCodeUri = useCase.createQrCodeUri(result.data)
                uiState = uiState.copy(
                    qrCodeUri = qrCodeUri,
                    timeRemaining = TOKEN_LIFETIME,
                    isLoading = false,
                    isError = false,
                )
                startCountDownTimer()
            }

            is Result.Failure -> {
                // The previous URI and remaining time are kept, and no timer restarts, so a new
                // token needs an explicit regenerate call.
                uiState = uiState.copy(
                    isLoading = false,
                    isError = true,
                )
            }
        }
    }

    /**
     * カウントダウンを開始する
     */
    private fun startCountDownTimer() {
        // If no owner has been bound, countDownJob becomes null and nothing counts down.
        countDownJob = lifecycleOwner?.let { owner ->
            tickerFlow(
                period = TICK_INTERVAL,
                endTime = TOKEN_LIFETIME,
                onEnd = { regeneratePartnerToken() }
            )
                .onEach {
                    // This guard keeps the time from going negative: 300 s reaches zero after 300
                    // ticks and then stays there.
                    if (uiState.timeRemaining.inWholeMilliseconds > 0) {
                        uiState = uiState.copy(timeRemaining = uiState.timeRemaining - TICK_INTERVAL)
                    }
                }
                .launchIn(owner.lifecycleScope)
        }
    }
}
