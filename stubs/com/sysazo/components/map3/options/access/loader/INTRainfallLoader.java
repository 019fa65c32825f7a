// Stand-in for the map SDK's rainfall loader interface (not in the tree): cached results are answered
// at once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;

public interface INTRainfallLoader {
    NTRainfallMainRequestResult getMainCacheData(NTRainfallMainRequestParam param);

    boolean addMainRequestQueue(NTRainfallMainRequestParam param);
}
