package duration

import kotlin.time.Duration

/** The whole minutes of a countdown (5:00 -> 5). */
fun minutesPart(duration: Duration): Long = duration.inWholeMinutes

/** The seconds left over after the whole minutes (4:59 -> 59). */
fun secondsPart(duration: Duration): Long = duration.inWholeSeconds % 60
