/*
 * Small list helpers. toggle returns a new list and removes only the element's first occurrence.
 */
package app.util

fun <T> List<T>.indexOfOrDefault(element: T, defaultIndex: Int) = if (indexOf(element) != -1) indexOf(element) else defaultIndex
fun <T> List<T>.nullIfEmpty() = if (isEmpty()) null else this
fun <T> List<T>.toggle(element: T) = if (contains(element)) this - element
else this + element
