// Stand-in for the map SDK's road regulation loader interface (not in the tree): cached results are
// answered at once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestResult;

public interface INTRoadRegulationLoader {
    boolean isLatestMeta(String serial);

    NTRoadRegulationMetaRequestResult getMetaCacheData(NTRoadRegulationMetaRequestParam param);

    boolean addMetaRequestQueue(NTRoadRegulationMetaRequestParam param);

    NTRoadRegulationMainRequestResult getMainCacheData(NTRoadRegulationMainRequestParam param);

    boolean addMainRequestQueue(NTRoadRegulationMainRequestParam param);
}
