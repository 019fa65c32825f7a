package com.sysazo.components.map3.options.access.loader.common.value.roadwidth

/**
 * 道路幅員のメタ情報: the data serial and the meta JSON it came with, as stored in the meta table.
 */
class NTRoadWidthMetaInfo(val serial: String, val metaJson: String)
