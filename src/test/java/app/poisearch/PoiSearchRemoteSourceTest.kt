/*
 * Signs a member in on the StandInNetwork API, then runs a suggestion search by name and an
 * address lookup for a coordinate, and compares the names that come back.
 */
package app.poisearch

import android.app.Application
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInNetwork
import testsupport.ok

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PoiSearchRemoteSourceTest {
    /**
     * The rule gives each test its own network and API.
     */
    @get:Rule val net = StandInNetwork()

    @Test
    fun placesByNameAndTheAddressOfACoordinate() = runBlocking {
        net.signIn("alice")
        val poi = PoiSearchRemoteSource(net.api())
        assertEquals(listOf("Tokyo Tower"), poi.fetchSuggestion("tower").ok().map { it.name })
        assertEquals("Uenokoen, Taito-ku, Tokyo", poi.fetchAddress(Coordinate(35.7148, 139.7737)).ok().name)
    }
}
