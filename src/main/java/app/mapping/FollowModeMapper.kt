/*
 * Converts between the TrafficUtils camera follow mode and the domain MapFollowMode. The two
 * directions are not inverses, because availability and the northing mode are folded away.
 */
package app.mapping

import app.traffic.TrafficUtils
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode

fun TrafficUtils.FollowMode.toMapFollowMode(locationAvailability: MapAvailability): MapFollowMode =
    // マップ状態が利用不可でDISABLEDが最優先
    if (locationAvailability.needsUserAction()) {
        MapFollowMode.DISABLED
    } else {
        when (this) {
            TrafficUtils.FollowMode.NONE -> MapFollowMode.SCROLLING
            // FOLLOW_NORTHING has no domain counterpart and becomes FOLLOW, so converting back
            // yields FOLLOW rather than FOLLOW_NORTHING.
            TrafficUtils.FollowMode.FOLLOW,
            TrafficUtils.FollowMode.FOLLOW_NORTHING,
            -> MapFollowMode.FOLLOW

            TrafficUtils.FollowMode.FOLLOW_HEADINGUP -> MapFollowMode.FOLLOW_HEADING_UP
        }
    }

/**
 * Callers must handle null, which DISABLED returns instead of a mode.
 */
fun MapFollowMode.toCameraFollowMode(): TrafficUtils.FollowMode? =
    when (this) {
        MapFollowMode.DISABLED -> null // 無効な場合はcameraは無視
        MapFollowMode.SCROLLING -> TrafficUtils.FollowMode.NONE
        MapFollowMode.FOLLOW -> TrafficUtils.FollowMode.FOLLOW
        MapFollowMode.FOLLOW_HEADING_UP -> TrafficUtils.FollowMode.FOLLOW_HEADINGUP
    }
