/*
 * Pairs a road-width main info value with the main param that requested it; the param is handed to
 * the base result class, and mainInfo is kept here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMainInfo

class NTRoadWidthMainRequestResult(
        requestParam: NTRoadWidthMainRequestParam,
        val mainInfo: NTRoadWidthMainInfo)
    : NTBaseRequestResult<NTRoadWidthMainRequestParam>(requestParam)
