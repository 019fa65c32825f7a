/*
 * Pairs a required follow mode with a required map position.
 */
package com.au.melvono.safetynavi.domainmodel.map

data class MapRestoreStatus(
    val trackingState: MapFollowMode,
    val mapPosition: MapPosition
)
