// Stand-in for the map SDK's landmark loader interface (not in the tree): cached meta data and models are
// answered at once, a miss is queued and its result is cached for a later call; the meta data names a
// serial, the latest of which the loader knows.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestResult;

public interface INTLandmarkLoader {
    boolean isLatestMeta(String serial);

    NTLandmarkMetaRequestResult getMetaCacheData(NTLandmarkMetaRequestParam param);

    boolean addMetaRequestQueue(NTLandmarkMetaRequestParam param);

    NTLandmarkMainRequestResult getMainCacheData(NTLandmarkMainRequestParam param);

    boolean addMainRequestQueue(NTLandmarkMainRequestParam param);

    void clearCache();
}
