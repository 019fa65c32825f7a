/*
 * Supplies the current local date-time from the system clock as a Clock.
 */
package app.clock

import javax.inject.Inject
import java.time.LocalDateTime

class SystemClock2 @Inject constructor() : Clock {

    override fun now2(): LocalDateTime = LocalDateTime.now()
}
