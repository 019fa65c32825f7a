package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import theme.MapTheme.DisplayTheme
import com.sysazo.components.common.location.NTGeoLocation

/**
 * ポイント形状の並木の元データ。
 */
data class NTRoadsideTreePointData(
    val location: NTGeoLocation,
    val score: Int,
    val treeType: DisplayTheme?,
)
