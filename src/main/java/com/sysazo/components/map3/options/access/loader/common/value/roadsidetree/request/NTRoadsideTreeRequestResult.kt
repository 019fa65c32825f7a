/*
 * Pairs a roadside tree request with its parsed, non-null NTRoadsideTreeInfo and hands the request
 * to NTBaseRequestResult.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeInfo

class NTRoadsideTreeRequestResult(
    requestParam: NTRoadsideTreeRequestParam,
    val mainInfo: NTRoadsideTreeInfo,
) : NTBaseRequestResult<NTRoadsideTreeRequestParam>(requestParam)
