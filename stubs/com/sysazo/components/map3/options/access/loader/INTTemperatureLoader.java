// Stand-in for the map SDK's temperature loader interface (not in the tree): cached results are
// answered at once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestResult;

public interface INTTemperatureLoader {
    NTTemperatureMainRequestResult getMainCacheData(NTTemperatureMainRequestParam param);

    boolean addMainRequestQueue(NTTemperatureMainRequestParam param);
}
