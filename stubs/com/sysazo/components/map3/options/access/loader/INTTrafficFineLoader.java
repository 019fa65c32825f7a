// Stand-in for the map SDK's fine traffic loader interface (not in the tree): cached results are
// answered at once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult;

public interface INTTrafficFineLoader {
    boolean isLatestMeta(String serial);

    NTTrafficFineMetaRequestResult getMetaCacheData(NTTrafficFineMetaRequestParam param);

    boolean addMetaRequestQueue(NTTrafficFineMetaRequestParam param);

    NTTrafficFineMainRequestResult getMainCacheData(NTTrafficFineMainRequestParam param);

    boolean addMainRequestQueue(NTTrafficFineMainRequestParam param);
}
