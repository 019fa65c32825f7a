// Stand-in for the map SDK's roadside tree loader interface (not in the tree): cached results are answered at
// once, a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeRequestResult;

public interface INTRoadsideTreeLoader {
    NTRoadsideTreeRequestResult getCacheData(NTRoadsideTreeRequestParam param);

    boolean addRequestQueue(NTRoadsideTreeRequestParam param);

    void clearCache();
}
