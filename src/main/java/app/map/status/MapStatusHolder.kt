package app.map.status

import com.au.melvono.safetynavi.domainmodel.map.MapRestoreStatus

/**
 * Keeps the map's restore status (camera and mode to bring back) and whether the map is shown.
 */
interface MapStatusHolder {
    var isVisible: Boolean

    /** Whether the status saved before a stop is to be restored (set at the first stop after creation). */
    var isLinkStatusHold: Boolean

    fun getStatus(): MapRestoreStatus?

    fun setStatus(status: MapRestoreStatus)
}
