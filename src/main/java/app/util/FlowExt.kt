/*
 * Provides three tickers that emit Unit on a fixed period. The first stops once the time elapsed
 * since it started reaches endTime and then calls onEnd. The second runs only while the lifecycle
 * owner is at least STARTED. The third runs until its collector cancels it.
 */
package app.util

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO, endTime: Duration, onEnd: () -> Unit) = flow {
    delay(initialDelay)
    val startTime = SystemClock.elapsedRealtime()
    var totalTime = Duration.ZERO
    fun getTotalTime() = (SystemClock.elapsedRealtime() - startTime).milliseconds

    // Elapsed time is read after each delay, so with a 1s period and a 2.5s endTime the flow emits
    // at about 0s, 1s and 2s, then ends near 3s.
    while(endTime > totalTime) {

        emit(Unit)
        delay(period)
        totalTime = getTotalTime()
    }
    onEnd()
}

fun tickerFlow(lifecycleOwner: LifecycleOwner, period: Duration, initialDelay: Duration = Duration.ZERO) = channelFlow {
    // repeatOnLifecycle cancels this block below STARTED and reruns it on return, so initialDelay
    // applies again after each restart.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        delay(initialDelay)
        while (true) {
            send(Unit)
            delay(period)
        }
    }
}

fun tickerFlow(period: Duration, initialDelay: Duration) = flow {
    delay(initialDelay)
    emit(Unit)
    while (true) {
        delay(period)
        emit(Unit)
    }
}
