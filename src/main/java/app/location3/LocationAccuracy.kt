/*
 * Scores a location by the accuracy radius the platform reports for it.
 */
package app.location3

import android.location.Location
import app.data.repository.LocationScorer

object LocationAccuracy : LocationScorer {
    override fun score(location: Location): Float = location.accuracy
}
