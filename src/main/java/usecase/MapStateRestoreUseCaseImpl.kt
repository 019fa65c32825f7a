package usecase

import app.location2.MapComponents
import com.au.melvono.safetynavi.domainmodel.map.MapRestoreStatus
import javax.inject.Inject

/**
 * Keeps the map's state across a screen that draws on the shared map: the state the map had is
 * saved when the screen shows and put back when it leaves.
 */
class MapStateRestoreUseCaseImpl @Inject constructor(
    private val map: MapComponents,
) : MapStateRestoreUseCase {
    private var saved: MapRestoreStatus? = null

    override fun onStart() {
        saved?.let { map.controller.applyRestoreStatus(it) }
    }

    override fun onStop() {
        saved = map.mapState.restoreStatus
    }

    override fun onDestroy() {
        saved = null
    }
}
