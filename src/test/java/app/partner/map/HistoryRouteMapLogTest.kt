package app.partner.map

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.map.points.HistoryKind
import app.map.points.HistoryMarker
import app.map.points.PointType
import app.partner.LocationInfo
import app.partner.MapPartner
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A partner's route on the vendor map: its markers, its accuracy line and the selected point. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryRouteMapLogTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val start = LocationInfo(Coordinate(35.681, 139.767), Accuracy.HIGH, false, LocalDateTime.of(2026, 1, 1, 9, 0))
    private val middle = LocationInfo(Coordinate(35.682, 139.768), Accuracy.MIDDLE, false, LocalDateTime.of(2026, 1, 1, 9, 5))
    private val goal = LocationInfo(Coordinate(35.683, 139.769), Accuracy.LOW, false, LocalDateTime.of(2026, 1, 1, 9, 10))

    @Test
    fun routeMarksStartPointGoalAndSelectsTheChosenLocation() {
        val log = PartnerMapLog.create(
            context,
            MapPartnerLogActionType.HistoryRouteLogData(MapPartner(UserIcon.TYPE1, listOf(start, middle, goal))),
        ) as HistoryRouteMapLog
        val markers = log.itemsSnapshot.map { it as HistoryMarker }

        assertEquals(listOf(HistoryKind.START, HistoryKind.POINT, HistoryKind.GOAL), markers.map { it.markerData.partnerLogHistoryType })
        // Only the points between start and goal go into the accuracy lines, into the line of their accuracy.
        assertEquals(listOf(0, 1, 0), log.logs.map { it.geoLocations.size })
        // The newest location is selected first; selecting another moves the selection there.
        assertEquals(PointType.SELECT.weight, markers.last().angle)
        log.updateSelection(start)
        assertEquals(listOf(PointType.SELECT.weight, PointType.HISTORY_POINT.weight), listOf(markers.first().angle, markers.last().angle))
    }
}
