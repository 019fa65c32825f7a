package app.maplocation

import app.location2.MapComponents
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
class TrackingInteractor @javax.inject.Inject constructor(
    private val personalDataRepository: PersonalDataRepository,
    private val mapOperator: MapComponents,
    private val userRepository: UserRepository2,
) : TrackingController {

    /** The sheet's peek height is the map's bottom margin (MapController's suspend (Int, Boolean) member). */
    override suspend fun updatePeekHeight(
        height: Int,
        expandWhenLoading: Boolean,
    ) {
        mapOperator.controller.setZoomLevel(height, expandWhenLoading)
    }

    override val isMember: Boolean
        get() = userRepository.isLoggedIn

    override fun reset() {
        mapOperator.controller.reset()
    }

    override fun selectedCoordinates(): Flow<Coordinate> {
        return mapOperator.mapState.locationUpdates
    }

    override fun fitCamera(locationList: List<Coordinate>, padding: MapPadding) {
        // Fitting always animates, so callers of fitCamera cannot ask for an instant jump.
        mapOperator.controller.fitBounds(locationList, padding, true)
    }

    override fun dismissEvents(): Flow<Unit> {
        return mapOperator.mapState.cameraEvents
    }

    override fun mapReady(): Flow<Boolean> {
        return personalDataRepository.observeRestriction()
    }

    /**
     * The MapFollowMode is handed to the controller unchanged as its follow mode; the direction
     * stays as it is.
     */
    override fun setMode(trackingState: MapFollowMode, animation: Boolean) {
        mapOperator.controller.setFollowMode(trackingState, animation, null)
    }
}
