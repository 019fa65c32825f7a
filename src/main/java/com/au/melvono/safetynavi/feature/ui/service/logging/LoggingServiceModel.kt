/*
 * Turns navigation-state flows into a logging status, a stop signal and periodic location uploads.
 * start subscribes to location and night-mode updates and runs a first status check. Each check
 * launches a coroutine that either emits a StopEvent, or sets loggingRequested, applies
 * resetSettings or clearSettings and publishes a LoggingState. The loggingRequested and
 * privacyMode flags are written from coroutines in the caller's scope, and checks read them there.
 * The lazily built roleMode and forcedLogout flows also start a check whenever their sources emit.
 */
package com.au.melvono.safetynavi.feature.ui.service.logging

import android.content.Context
import android.location.LocationManager
import app.navigation.state.NavigationStateSource
import app.util.hasNotificationPermission
import kotlin.time.Duration.Companion.seconds
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import logging.LoggingData
import model.relation.Relation
import app.result.Result

class LoggingServiceModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val loggingUseCase: NavigationStateSource
) {
    /**
     * Set by enableLogging and cleared by disableLogging; updateLoggingStatus combines it with
     * privacyMode.
     */
    private var loggingRequested = false
    /**
     * Holds the latest value from observeNightMode; nothing else writes it.
     */
    private var privacyMode = false

    /**
     * Stays null until a check reaches the enabled branch; the stop paths never change it, so it
     * keeps its last value after a stop.
     */
    private val statusState = MutableStateFlow<LoggingState?>(null)
    val status: StateFlow<LoggingState?> = statusState.asStateFlow()

    /**
     * No replay, so a StopEvent emitted while nothing collects is lost.
     */
    private val events = MutableSharedFlow<LoggingEvent>()
    val eventFlow = events.asSharedFlow()

    // Lazy: the checks they start read them from the scope's other threads.
    private val roleMode by lazy { loggingUseCase.observeState().onEach {
        // The initial value is null, so the first check falls back to awaiting
        // observeState().first().
        checkLoggingStatus(coroutineScope)
    }.stateIn(coroutineScope, SharingStarted.Eagerly, null) }

    private val forcedLogout by lazy { loggingUseCase.observeAutoZoom().onEach {
        checkLoggingStatus(coroutineScope)
    }.stateIn(coroutineScope, SharingStarted.Eagerly, false) }

    sealed interface LoggingEvent {
        object StopEvent : LoggingEvent
    }

    private fun isGpsProviderEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun emitEvent(event: LoggingEvent, scope: CoroutineScope) {
        scope.launch { events.emit(event) }
    }

    private fun observeEvents(scope: CoroutineScope) {
        // sample keeps only the newest fix in each one-second window, so five fixes within one
        // second give one upload.
        loggingUseCase
            .observeLocation()
            .sample(1.seconds)
            .onEach {
                checkLoggingStatus(scope)
                // A null location still triggers the status check, but nothing is uploaded.
                val result = it.getResult().location ?: return@onEach
                sendLoggingData(
                    LoggingData(
                        coord = result.location,
                        accuracy = result.accuracy,
                        batteryLevel = loggingUseCase.version
                    )
                )
            }.launchIn(scope)

        loggingUseCase
            .observeNightMode()
            .onEach {
                privacyMode = it
                checkLoggingStatus(scope)
            }.launchIn(scope)
    }

    /**
     * 位置情報を送信
     */
    private suspend fun sendLoggingData(loggingData: LoggingData) {
        val result = loggingUseCase.saveSettings(loggingData)
        if (result is Result.Failure) {
            // A failed save is not retried; it only sends the user home.
            HomeNavigator.navigateHome()
        }
    }

    private fun enableLogging(scope: CoroutineScope) {
        loggingRequested = true
        updateLoggingStatus(scope)
    }

    private fun updateLoggingStatus(scope: CoroutineScope) {
        scope.launch {
            // For example, if logging was requested but privacy mode is on, clearSettings runs.
            if (loggingRequested && !privacyMode) {
                loggingUseCase.resetSettings()
            } else {
                loggingUseCase.clearSettings()
            }
        }
    }

    fun checkLoggingStatus(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            if (!context.hasNotificationPermission()) {
                stop(coroutineScope)
            } else if ((roleMode.value ?: loggingUseCase.observeState().first()) == Relation.NONE || forcedLogout.value) {
                stop(coroutineScope)
            } else {
                // This also runs when GPS is off or privacy mode is on; the status then reflects
                // why nothing is logged.
                enableLogging(coroutineScope)
                if (!isGpsProviderEnabled()) {
                    statusState.value = LoggingState.LOCATION_DISABLED
                } else if (privacyMode) {
                    statusState.value = LoggingState.PRIVACY_MODE
                } else {
                    statusState.value = LoggingState.LOGGING
                }
            }
        }
    }

    fun handleAction(action: LoggingAction, coroutineScope: CoroutineScope) = when (action) {
        LoggingAction.START -> checkLoggingStatus(coroutineScope)
        LoggingAction.STOP -> stop(coroutineScope)
        else -> {}
    }

    fun start(coroutineScope: CoroutineScope) {
        // Each call launches new collectors that run until the given scope is cancelled.
        observeEvents(coroutineScope)
        checkLoggingStatus(coroutineScope)
    }

    /**
     * This neither emits a StopEvent nor changes status.
     */
    fun disableLogging(coroutineScope: CoroutineScope) {
        loggingRequested = false
        updateLoggingStatus(coroutineScope)
    }

    /**
     * This only signals collectors; it leaves loggingRequested, the settings and status as they
     * are.
     */
    fun stop(coroutineScope: CoroutineScope) {
        emitEvent(LoggingEvent.StopEvent, coroutineScope)
    }
}
