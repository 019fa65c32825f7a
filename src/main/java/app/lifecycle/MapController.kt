package app.lifecycle

import mapoperation.MapOperator
import mapstatus.MapStatusRepository

class MapController(
    private val mapOperator: MapOperator,
    private val repository: MapStatusRepository,
) : LifecycleListener {

    override fun onStart() {
        val linkStatus = mapOperator.mapState.linkStatus
        repository.saveLinkStatusBeforeStop(linkStatus)
    }

    override fun onStop() {
        // The first stop after creation only sets the hold flag. Later stops restore the status
        // saved in onStart.
        if (repository.isLinkStatusHold) {
            val linkStatus = repository.linkStatus
            if (linkStatus != null) {
                mapOperator.mapView.setMapLinkStatus(linkStatus)
            }
        } else {
            repository.isLinkStatusHold = true
        }
    }

    override fun onDestroy() {
        // Clearing the flag makes the next created lifecycle skip its first restore again.
        repository.isLinkStatusHold = false
    }
}
