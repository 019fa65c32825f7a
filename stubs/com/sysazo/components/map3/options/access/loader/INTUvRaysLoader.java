// Stand-in for the map SDK's UV index loader interface (not in the tree): cached results are
// answered at once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysRequestResult;

public interface INTUvRaysLoader {
    NTUvRaysRequestResult getMainCacheData(NTUvRaysMainRequestParam param);

    boolean addMainRequestQueue(NTUvRaysMainRequestParam param);
}
