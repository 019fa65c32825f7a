/*
 * Pairs a request id with a finished road-width request result and reads the main info and the
 * mesh name of its request parameters through the held result on each access.
 */
package com.sysazo.components.map3.render.manager.roadwidth.type

import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestResult

/**
 * 読み込みタスククラス
 */
internal class NTRoadWidthLoadTask(
    val requestId: Long,
    private val result: NTRoadWidthMainRequestResult
) {

    val mainInfo: NTRoadWidthMainInfo
        get() {
            return result.mainInfo
        }

    val meshName: String
        get() {
            return result.requestParam.meshName
        }
}
