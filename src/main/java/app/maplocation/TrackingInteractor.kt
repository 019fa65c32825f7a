package app.maplocation

import app.location2.MapComponents
import app.map.MapDirection
import app.personaldata.PersonalDataRepository
import app.user.repository.UserRepository2
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import kotlinx.coroutines.flow.Flow

/**
 * Adapts TrackingController calls to the map controller, the map state and the user and
 * personal-data repositories, and keeps no state of its own.
 */
class TrackingInteractor(
    private val personalDataRepository: PersonalDataRepository,
    private val mapOperator: MapComponents,
    private val userRepository: UserRepository2,
) : TrackingController {

    override suspend fun animateCamera(
        zoom: Int,
        animation: Boolean,
    ) {
        mapOperator.controller.animateZoom(
            level = zoom,
            animation = animation,
        )
    }

    override fun isLoggedIn(): Boolean {
        return userRepository.isLoggedIn()
    }

    override fun stopTracking() {
        mapOperator.controller.stopTracking()
    }

    override fun locationFlow(): Flow<Coordinate> {
        return mapOperator.mapState.locationFlow()
    }

    override fun showLocations(locationList: List<Coordinate>, padding: MapPadding) {
        // Fitting always animates, so callers of showLocations cannot ask for an instant jump.
        mapOperator.controller.fitLocations(
            locations = locationList,
            padding = padding,
            animation = true,
        )
    }

    override fun mapEvents(): Flow<Unit> {
        return mapOperator.mapState.eventFlow()
    }

    override fun personalDataLoaded(): Flow<Boolean> {
        return personalDataRepository.loadedFlow()
    }

    /**
     * The MapFollowMode is handed to the controller unchanged as its follow mode.
     */
    override fun setTrackingState(trackingState: MapFollowMode, animation: Boolean, direction: MapDirection) {
        mapOperator.controller.setFollowMode(
            followMode = trackingState,
            animation = animation,
            direction = direction,
        )
    }
}
