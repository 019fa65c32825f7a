package polling

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * How the setting screens poll a command the server queued for a partner's device (area, timer
 * and battery writes): one status request per interval until the command is done or failed, and
 * the timeout dialog once the timeout has passed without either.
 */
object CommandPolling {
    fun interval(): Duration = 3.seconds

    fun timeout(): Duration = 60.seconds
}
