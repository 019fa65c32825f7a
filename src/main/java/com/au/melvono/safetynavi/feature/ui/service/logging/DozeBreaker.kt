package com.au.melvono.safetynavi.feature.ui.service.logging

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Calendar

/**
 * Listens for device idle mode (Doze mode) changes while its lifecycle is started.
 * Whenever the device is in idle mode, an alarm clock is scheduled one second in the future
 * so that the app gets a chance to run.
 */
class DozeBreaker(val context: Context) : DefaultLifecycleObserver {
    /**
     * Receiver for device idle mode changes, set while registered
     */
    private var idleReceiver: BroadcastReceiver? = null

    /**
     * The PowerManager class
     */
    private val powerManager: PowerManager? by lazy { ContextCompat.getSystemService(context, PowerManager::class.java) }

    /**
     * The AlarmManager class
     */
    private val alarmManager: AlarmManager? by lazy { ContextCompat.getSystemService(context, AlarmManager::class.java) }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerIdleReceiver()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterIdleReceiver()
    }

    /**
     * Registers the Doze mode receiver
     */
    private fun registerIdleReceiver() {
        // Drops any earlier receiver first, so a repeated start never leaves two receivers
        // registered.
        unregisterIdleReceiver()
        val filter = IntentFilter().apply {
            addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast arrives on entering and on leaving idle mode; scheduleWakeupAlarm
                // checks which case applies.
                scheduleWakeupAlarm()
            }
        }
        context.registerReceiver(receiver, filter)
        idleReceiver = receiver
    }

    /**
     * Unregister the doze mode receiver
     */
    private fun unregisterIdleReceiver() {
        // Only the stored receiver is unregistered, and the field is cleared, so a second call
        // does nothing.
        idleReceiver?.let { context.unregisterReceiver(it) }
        idleReceiver = null
    }

    /**
     * Schedules a wakeup alarm to be triggered at the current point in time + 1000ms
     */
    @Synchronized
    private fun scheduleWakeupAlarm() {
        val pm = powerManager ?: return
        // Leaving idle mode also sends the broadcast, but no alarm is needed then.
        if (!pm.isDeviceIdleMode) return

        // Give the service a chance to process its tasks, so schedule the alarm one second in the future
        val wakeupTime = Calendar.getInstance().apply {
            // Current time T gives an alarm at T + 1000 ms.
            timeInMillis = System.currentTimeMillis()
            add(Calendar.MILLISECOND, 1000)
        }

        val wakeupIntent = Intent(ACTION_WAKEUP).apply {
            setPackage(context.packageName)
        }
        // Request code 0 and the same intent give the same PendingIntent each time, so a new alarm
        // replaces the pending one instead of adding another.
        val alarmIntent = PendingIntent.getBroadcast(
            context.applicationContext,
            0,
            wakeupIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        try {
            // An alarm clock may fire even in idle mode. Scheduling is best effort: a missing
            // AlarmManager or a thrown exception leaves no alarm.
            alarmManager?.setAlarmClock(
                AlarmManager.AlarmClockInfo(wakeupTime.timeInMillis, null),
                alarmIntent
            )
        } catch (_: IllegalStateException) {
            // Ignored: the alarm could not be scheduled
        } catch (_: SecurityException) {
            // Ignored: the alarm could not be scheduled
        }
    }

    companion object {
        /**
         * Action of the wakeup alarm that is scheduled while the device is running in Doze mode
         */
        private const val ACTION_WAKEUP = "WAKEUP"
    }

}
