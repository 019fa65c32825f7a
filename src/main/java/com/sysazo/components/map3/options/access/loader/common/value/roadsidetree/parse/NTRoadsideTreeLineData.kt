package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import com.sysazo.components.common.location.NTGeoLocation

/**
 * ライン形状の並木の元データ。
 */
data class NTRoadsideTreeLineData(
    val locations: List<NTGeoLocation>,
)
