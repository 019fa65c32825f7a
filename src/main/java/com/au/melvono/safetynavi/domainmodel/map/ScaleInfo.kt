/*
 * Pairs a required distance label with a float indicator width.
 */
package com.au.melvono.safetynavi.domainmodel.map

data class ScaleInfo(
    val distanceLabel: String,
    val indicatorWidth: Float
)
