/*
 * Keeps the map's restore status in step with a holder across lifecycle callbacks. Start copies
 * the status into the holder, stop writes it back to the map controller, and destroy resets the
 * hold flag.
 */
package app.lifecycle

import app.location2.MapComponents
import app.map.status.MapStatusHolder

class MapController(
    private val mapOperator: MapComponents,
    private val repository: MapStatusHolder,
) : LifecycleListener {

    override fun onStart() {
        val linkStatus = mapOperator.mapState.restoreStatus
        repository.setStatus(linkStatus)
    }

    override fun onStop() {
        // The first stop after construction or destroy only sets the flag; write-back happens from
        // the next stop onward.
        if (repository.isLinkStatusHold) {
            val linkStatus = repository.getStatus()
            if (linkStatus != null) {
                mapOperator.controller.applyRestoreStatus(linkStatus)
            }
        } else {
            repository.isLinkStatusHold = true
        }
    }

    override fun onDestroy() {
        repository.isLinkStatusHold = false
    }
}
