package usecase

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.location.LocationSource
import app.location2.LocationOperator
import app.location2.MapComponents
import app.location5.LocationRequestParam
import app.location5.PositioningResult
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability
import javax.inject.Inject
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import app.net.error.OperationException

/**
 * The map screen's port over the app's one map operator, the positioning operator and the saved
 * last coordinate.
 */
class MapUseCaseImpl @Inject constructor(
    private val mapComponents: MapComponents,
    private val locationOperator: LocationOperator,
    private val locationSource: LocationSource,
) : MapUseCase {

    /**
     * The location availability, told again each time the follow mode (which it bounds) changes;
     * the Google map (BCP mode) keeps none and refuses the read, so nothing is told there.
     */
    override fun observeMapAvailability(): Flow<MapAvailability> = mapComponents.mapState.followMode.mapNotNull {
        try { mapComponents.mapState.locationAvailability } catch (e: OperationException) { null }
    }.distinctUntilChanged()

    override fun attachContainer(container: ViewGroup) = mapComponents.controller.attach(container)

    override fun initializeMap(container: FrameLayout, owner: LifecycleOwner, initialCoordinate: Coordinate) =
        mapComponents.controller.initialize(container, owner, initialCoordinate)

    override suspend fun loadLastCoordinate(): Coordinate? = locationSource.loadCoordinate()

    /** A coordinate moves the map there; null (none saved) leaves it where it is. */
    override fun setCoordinate(coordinate: Coordinate?) {
        coordinate?.let { mapComponents.controller.setCenter(it) }
    }

    override suspend fun saveLastCoordinate(coordinate: Coordinate) = locationSource.saveCoordinate(coordinate)

    override suspend fun startPositioning(param: LocationRequestParam) = locationOperator.startPositioning(param)

    override suspend fun stopPositioning() = locationOperator.stopPositioning()

    override fun observePositioning(interval: Duration): Flow<PositioningResult> =
        locationOperator.observePositioningResult(interval.inWholeMilliseconds)

    override fun handlePositioning(result: PositioningResult) = mapComponents.controller.setPositioningResult(result)
}
