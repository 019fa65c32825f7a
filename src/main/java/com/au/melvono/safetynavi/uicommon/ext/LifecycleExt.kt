/*
 * Lifecycle helpers: doOnDestroy runs a callback once when the owner is destroyed, and observe
 * collects a flow in the owner's lifecycleScope.
 */
package com.au.melvono.safetynavi.uicommon.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun LifecycleOwner.doOnDestroy(action: () -> Unit) {
    lifecycle.addObserver(
        object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Detaches first so the observer is not left registered on the destroyed
                // lifecycle.
                owner.lifecycle.removeObserver(this)
                action()
            }
        }
    )
}

/**
 * Returns the launchIn Job. Collection keeps running while the owner is stopped and ends only when
 * lifecycleScope is cancelled.
 */
fun <T> Flow<T>.observe(owner: LifecycleOwner, action: (T) -> Unit) = this
    .onEach { action(it) }
    .launchIn(owner.lifecycleScope)

/** [observe] in the form that view models call with the flow as the first argument. */
@JvmName("observeFlow")
fun <T> observe(errorFlow: Flow<T>, lifecycleOwner: LifecycleOwner, action: (T) -> Unit) =
    errorFlow.observe(lifecycleOwner, action)
