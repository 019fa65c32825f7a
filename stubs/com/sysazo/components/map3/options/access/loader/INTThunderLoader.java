// Stand-in for the map SDK's thunder loader interface (not in the tree): cached results are answered
// at once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMetaRequestResult;

public interface INTThunderLoader {
    boolean isLatestMeta(String convertTime);

    NTThunderMetaRequestResult getMetaCacheData(NTThunderMetaRequestParam param);

    boolean addMetaRequestQueue(NTThunderMetaRequestParam param);

    NTThunderMainRequestResult getMainCacheData(NTThunderMainRequestParam param);

    boolean addMainRequestQueue(NTThunderMainRequestParam param);
}
