package app.savedstate

import android.os.Bundle
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty

/**
 * Returns the value stored under [key] in this [SavedStateHandle], restored with [saver],
 * or the result of [init] when nothing can be restored.
 *
 * The returned value is written back under [key] with [saver] whenever the handle saves its state.
 */
fun <T> SavedStateHandle.saveable(
    key: String,
    saver: Saver<T, out Any>,
    init: () -> T,
): T {
    // Restoring needs the saver to accept whatever the Bundle holds, so the saveable type is
    // widened to Any.
    @Suppress("UNCHECKED_CAST")
    saver as Saver<T, Any>

    val restoredState: T? = get<Bundle?>(key)?.get("value")?.let { value ->
        saver.restore(value)
    }

    // A saver that restores to null is treated like a missing entry, so init runs.
    val value = restoredState ?: init()

    // The provider captures this one instance; only changes inside it reach saved state, because
    // there is no setter.
    setSavedStateProvider(key) {
        bundleOf("value" to with(saver) {
            // Each produced value is checked against the types a SavedStateHandle can store.
            SaverScope(SavedStateHandle::validateValue).save(value)
        })
    }

    return value
}

/**
 * Delegate provider that keeps the property's value in this [SavedStateHandle],
 * using the property's name as the key (see [saveable]).
 */
fun <T> SavedStateHandle.saveableProperty(
    saver: Saver<T, out Any>,
    init: () -> T,
): PropertyDelegateProvider<Any?, ReadOnlyProperty<Any?, T>> =
    PropertyDelegateProvider { _, property ->
        val value = saveable(property.name, saver, init)
        ConstantReadOnlyProperty(value)
    }
