package com.sysazo.components.map3.options.access.loader.common.value.roadwidth

/**
 * 道路幅員の本体情報: the road width data of one mesh, as stored in the main table.
 */
class NTRoadWidthMainInfo(val data: ByteArray)
