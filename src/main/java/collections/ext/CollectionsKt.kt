package collections.ext

import java.util.Collections

fun <T> MutableList<T>.reverseList() {
    // Reverses this list in place.
    Collections.reverse(this)
}

/**
 * Returns a list containing all elements that are instances of the given [klass].
 */
public fun <R> Iterable<*>.filterIsInstance(klass: Class<R>): List<R> {
    return filterIsInstanceTo(ArrayList<R>(), klass)
}

/**
 * Appends all elements that are instances of the given [klass] to the given [destination].
 */
public fun <C : MutableCollection<in R>, R> Iterable<*>.filterIsInstanceTo(destination: C, klass: Class<R>): C {
    // The cast holds because isInstance passed; null elements fail isInstance and are skipped.
    for (element in this) if (klass.isInstance(element)) destination.add(element as R)
    return destination
}
