// Stand-in for the map SDK's traffic congestion loader interface (not in the tree): a cached result is
// answered at once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestResult;

public interface INTTrafficCongestionLoader {
    NTTrafficCongestionMainRequestResult getMainCacheData(NTTrafficCongestionMainRequestParam param);

    boolean addMainRequestQueue(NTTrafficCongestionMainRequestParam param);
}
