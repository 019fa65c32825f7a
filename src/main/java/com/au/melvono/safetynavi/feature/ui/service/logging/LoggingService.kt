/*
 * Runs a location-type foreground service that drives a LoggingServiceModel and shows its state in
 * an ongoing notification. Every service callback is passed to a ServiceLifecycleDispatcher, so
 * lifecycleScope collectors and the DozeBreaker observer follow the service's create, start and
 * destroy steps. Callers use startLogging or stopLogging, which send START or STOP intents.
 * onStartCommand shows a STARTING notification, passes the action to the model, then refreshes the
 * notification from the current status. A main-looper handler asks the model to check the logging
 * status every five minutes, and a StopEvent from the model removes the notification and stops the
 * service.
 */
package com.au.melvono.safetynavi.feature.ui.service.logging

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.ServiceCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.notification.ChannelKind
import app.notification.NotificationHelper
import app.notification.NotificationId
import app.notification.NotificationPayload
import app.res.StringIds
import app.util.hasBackgroundLocationPermission
import app.util.hasFineLocationPermission
import com.au.melvono.safetynavi.feature.ui.service.logging.LoggingStateMessages.getStateMessageId

/**
 * This service manages logging of position data in the background.
 */
class LoggingService: LoggingServiceHiltBase(), LifecycleOwner {

    /**
     * Each lifecycle callback below calls its matching onServicePre... method before super. These
     * calls move this lifecycle, and with it lifecycleScope and any added observers.
     */
    private val lifecycleRegistry = ServiceLifecycleDispatcher(this)

    /**
     * Bound to the main looper, so the periodic status check always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posts itself again after every run, forming a loop that ends only when onDestroy removes its
     * callbacks.
     */
    private val periodicRunnable = object : Runnable {
        override fun run() {
            serviceModel.checkLoggingStatus(lifecycleScope)
            // Re-run again after the next period of time
            handler.postDelayed(this, SERVICE_TIME_PERIOD)
        }
    }

    /**
     * Must be injected before onCreate's body runs, since observeEvents and the start or stop call
     * read it there.
     */
    @Inject
    lateinit var serviceModel: LoggingServiceModel

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    /**
     * Binding is not offered: returns null, but still reports the bind event to the dispatcher.
     */
    override fun onBind(intent: Intent): IBinder? {
        lifecycleRegistry.onServicePreSuperOnBind()
        return null
    }

    override fun onCreate() {
        lifecycleRegistry.onServicePreSuperOnCreate()
        super.onCreate()

        observeEvents()

        // Without both fine and background location permission, the model is stopped and no
        // DozeBreaker is added.
        val hasPermissions = hasFineLocationPermission() && hasBackgroundLocationPermission()
        if (hasPermissions) {
            serviceModel.start(lifecycleScope)
            // Add an observer that works around Doze mode
            lifecycle.addObserver(DozeBreaker(this))
        } else {
            serviceModel.stop(lifecycleScope)
        }
    }

    override fun onDestroy() {
        lifecycleRegistry.onServicePreSuperOnDestroy()
        // Removing the runnable first ends the periodic loop before the model disables logging.
        handler.removeCallbacks(periodicRunnable)
        serviceModel.disableLogging(lifecycleScope)
        super.onDestroy()
    }

    /**
     * The dispatcher's start event moves the lifecycle to STARTED, which lets DozeBreaker register
     * its idle receiver. Each start also posts the runnable, giving an immediate status check.
     */
    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        lifecycleRegistry.onServicePreSuperOnStart()
        // Schedule the log check
        handler.post(periodicRunnable)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The default Service implementation calls onStart, so the lifecycle start and the
        // periodic check are triggered from here.
        super.onStartCommand(intent, flags, startId)
        // Display the starting notification immediately
        showStartingNotification()

        // Forward the requested action to the model
        val action = LoggingAction.fromIntent(intent)
        // An intent with an unknown or missing action, such as the null intent of a sticky
        // restart, skips the model but still updates the notifications.
        if (action != null) {
            serviceModel.handleAction(action, lifecycleScope)
        }

        // When the model already has a status, the STARTING text is replaced at once instead of
        // waiting for the flow to emit.
        serviceModel.status.value?.let { state ->
            showForegroundNotification(state)
        }
        // Asks the system to recreate the service after it is killed; the restart then arrives
        // with a null intent.
        return START_STICKY
    }

    /**
     * Both collectors run in lifecycleScope, so they stop once the lifecycle is destroyed.
     */
    private fun observeEvents() {
        val model = this.serviceModel

        // Null statuses are skipped, so the notification keeps its last text.
        model.status.onEach { state ->
            state?.let {
                showForegroundNotification(state)
            }
        }.launchIn(lifecycleScope)

        model.eventFlow.onEach { event ->
            when (event) {
                is LoggingServiceModel.LoggingEvent.StopEvent -> {
                    // The notification is removed before stopSelf, so it does not stay once the
                    // service ends.
                    stopForegroundNotification(true)
                    stopSelf()
                }
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Builds a notification based on the provided [state]
     */
    private fun buildNotification(state: LoggingState): NotificationPayload.ServiceNotification {
        // Every state uses the same POSITIONING id, so each call replaces the one ongoing
        // notification rather than adding another.
        return NotificationPayload.ServiceNotification(
            channel = ChannelKind.POSITIONING,
            notificationId = NotificationId.POSITIONING,
            body = getString(getStateMessageId(state)),
            title = getString(StringIds.notificationTitle),
            onGoing = true,
            autoCancel = false
        )
    }

    /**
     * Displays the starting notification
     */
    @SuppressLint("InlinedApi")
    private fun showStartingNotification() {
        val notificationPayload = buildNotification(LoggingState.STARTING)
        val notificationId = notificationPayload.notificationId.value
        val notificationObject = NotificationHelper.createNotification(
            context = applicationContext,
            serviceNotification = notificationPayload
        )

        ServiceCompat.startForeground(this, notificationId, notificationObject, FOREGROUND_SERVICE_TYPE)
    }

    /**
     * Shows the foreground notification with the passed [state] to display the notification
     */
    @SuppressLint("InlinedApi")
    private fun showForegroundNotification(state: LoggingState) {
        val notificationPayload = buildNotification(state)
        val notificationId = notificationPayload.notificationId.value
        val notificationObject = NotificationHelper.createNotification(
            context = applicationContext,
            serviceNotification = notificationPayload
        )
        // Calling startForeground again with the same id updates the visible notification in
        // place.
        ServiceCompat.startForeground(
            this,
            notificationId,
            notificationObject,
            FOREGROUND_SERVICE_TYPE
        )
    }

    /**
     * Leaves the foreground state, removing or detaching the logging notification
     */
    private fun stopForegroundNotification(removeNotification: Boolean) {
        // REMOVE dismisses the notification, while DETACH leaves it shown after the service leaves
        // the foreground; only true is passed here.
        stopForeground(if (removeNotification) STOP_FOREGROUND_REMOVE else STOP_FOREGROUND_DETACH)
    }

    /**
     * SERVICE_TIME_PERIOD is 300_000 ms, which is five minutes between status checks.
     */
    companion object {
        /**
         * Foreground service type of this service
         */
        private const val FOREGROUND_SERVICE_TYPE = ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION

        /**
         * The time period that the service waits until it checks the logging status again
         */
        private const val SERVICE_TIME_PERIOD = 300_000L

        /**
         * Starts the service with the start action if the location permissions are granted
         */
        fun startLogging(context: Context) {
            // Without both permissions the call does nothing, so the service is not started only
            // to have onCreate stop the model.
            val hasPermissions = context.hasFineLocationPermission() && context.hasBackgroundLocationPermission()
            if (hasPermissions) {
                val intent = Intent(context, LoggingService::class.java).apply {
                    action = LoggingAction.START.action
                }
                context.startForegroundService(intent)
            }
        }

        /**
         * Starts the service with the stop action
         */
        fun stopLogging(context: Context) {
            val intent = Intent(context, LoggingService::class.java).apply {
                action = LoggingAction.STOP.action
            }
            // STOP also goes through startForegroundService, so onStartCommand still shows the
            // STARTING notification before the model handles the stop.
            context.startForegroundService(intent)
        }
    }
}
