/*
 * Keeps map state in memory behind MapStatusHolder: a restore status read and replaced through
 * getStatus and setStatus, and two flags, visible by default and link hold off by default.
 */
package app.map.status

import com.au.melvono.safetynavi.domainmodel.map.MapRestoreStatus

class MapStatusStore : MapStatusHolder {
    // Stays null until a status has been set
    private var restoreStatus: MapRestoreStatus? = null
    override var isVisible: Boolean = true
    override var isLinkStatusHold: Boolean = false

    override fun getStatus(): MapRestoreStatus? = restoreStatus

    override fun setStatus(status: MapRestoreStatus) {
        // Each call replaces the previous status, and there is no way to clear it back to null.
        restoreStatus = status
    }
}
