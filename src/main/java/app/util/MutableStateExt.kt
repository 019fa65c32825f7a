/*
 * Clears a nullable state flow, or replaces its value and returns the new value.
 */
package app.util

import kotlinx.coroutines.flow.MutableStateFlow

fun <T> MutableStateFlow<T?>.clear() { value = null }
fun <T> MutableStateFlow<T>.update(action: (T) -> T) = action(value).also { value = it }
