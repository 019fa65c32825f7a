package app.uicommon.ext

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] that forwards values to a Kotlin function.
 * Two instances are equal when they wrap the same function.
 */
class FunctionObserverF<T>(private val function: (p1: T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(p0: T) {
        function(p0)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    /**
     * Equality goes by the wrapped function alone, so any Observer and FunctionAdapter wrapping
     * the same function matches, even from another class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    /**
     * Hashes the same function equals compares, so equal observers always share a hash code.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
