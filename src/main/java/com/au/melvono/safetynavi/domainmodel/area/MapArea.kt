/*
 * Serializable circular map area: a center coordinate and a radius in meters, with the transient
 * tag left out of the encoded form and given its default when decoded.
 */
package com.au.melvono.safetynavi.domainmodel.area

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class MapArea(
    @Transient
    val tag:String = "",

    /**
     * 中心座標
     */
    val coord: Coordinate,

    /**
     * 有効範囲半径
     */
    val radiusMeter: Float)
