/*
 * Collapses any exception into one of two fixed errors: NullWaypoint for host-lookup failures,
 * NullRoute otherwise.
 */
package infra.datasource.ad

import app.net.error.NullRoute
import app.net.error.NullWaypoint
import java.net.UnknownHostException

internal object ExceptionMapper : (Exception) -> Exception {
    override fun invoke(it: Exception): Exception = when(it) {
        is UnknownHostException -> NullWaypoint.INSTANCE
        else -> NullRoute.INSTANCE
    }
}
