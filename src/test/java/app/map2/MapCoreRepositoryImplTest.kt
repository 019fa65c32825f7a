/*
 * Checks that the repository reports a heading-up follow state while the location is available,
 * and switches that state to disabled once the availability needs a permission.
 */
package app.map2

import app.traffic.TrafficUtils.FollowMode
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The follow mode the current-location button shows, from the map's tracking mode and the location's availability. */
class MapCoreRepositoryImplTest {
    @Test
    fun followModeIsDisabledWhileTheLocationNeedsTheUser() = runBlocking {
        val store = MapCoreRepositoryImpl()
        store.setTrackingMode(FollowMode.FOLLOW_HEADINGUP)
        store.setLocationAvailability(MapAvailability.AVAILABLE)
        assertEquals(MapFollowMode.FOLLOW_HEADING_UP, store.observeTrackingState().first())

        // Only the availability changes here; the tracking mode stays heading-up, so the disabled
        // state comes from the availability alone.
        store.setLocationAvailability(MapAvailability.PERMISSION_REQUIRED)
        assertEquals(MapFollowMode.DISABLED, store.observeTrackingState().first())
    }
}
