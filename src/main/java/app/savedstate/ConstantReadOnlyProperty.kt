/*
 * Serves one fixed value as a read-only property delegate, ignoring the owner and property on each
 * read.
 */
package app.savedstate

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ConstantReadOnlyProperty<out T>(
    private val value: T,
) : ReadOnlyProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return this.value
    }
}
