package app.log

import timber.log.Timber

/**
 * The app's log, written through Timber.
 */
object Logger2 {

    /** The log itself, as some callers reach it. */
    val instance: Logger2 get() = this

    fun log(throwable: Throwable) = Timber.e(throwable)

    fun error(throwable: Throwable) = Timber.e(throwable)

    /** Tags the next message written on this thread. */
    fun tag(tag: String): Logger2 = apply { Timber.tag(tag) }

    fun debug(message: String) = Timber.d(message)
}
