/*
 * Pairs road-width meta info with the meta param that requested it; the param itself is held by
 * the base result class.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMetaInfo

class NTRoadWidthMetaRequestResult(requestParam: NTRoadWidthMetaRequestParam, val metaInfo: NTRoadWidthMetaInfo)
    : NTBaseRequestResult<NTRoadWidthMetaRequestParam>(requestParam)
