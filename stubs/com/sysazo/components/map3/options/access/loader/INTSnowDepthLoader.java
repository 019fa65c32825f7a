// Stand-in for the map SDK's snow depth loader interface (not in the tree): cached results are answered
// at once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMetaRequestResult;

public interface INTSnowDepthLoader {
    boolean isLatestMeta(String convertTime);

    NTSnowDepthMetaRequestResult getMetaCacheData(NTSnowDepthMetaRequestParam param);

    boolean addMetaRequestQueue(NTSnowDepthMetaRequestParam param);

    NTSnowDepthMainRequestResult getMainCacheData(NTSnowDepthMainRequestParam param);

    boolean addMainRequestQueue(NTSnowDepthMainRequestParam param);
}
