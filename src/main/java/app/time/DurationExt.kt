package app.time

import kotlin.time.Duration

/** The whole seconds of this duration. */
fun Duration.toSeconds(): Long = inWholeSeconds
