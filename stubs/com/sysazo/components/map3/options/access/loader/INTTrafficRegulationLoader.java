// Stand-in for the map SDK's traffic regulation loader interface (not in the tree): a cached result is
// answered at once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;

public interface INTTrafficRegulationLoader {
    NTTrafficRegulationMainRequestResult getMainCacheData(NTTrafficRegulationMainRequestParam param);

    boolean addMainRequestQueue(NTTrafficRegulationMainRequestParam param);
}
