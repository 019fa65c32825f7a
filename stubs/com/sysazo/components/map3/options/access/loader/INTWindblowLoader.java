// Stand-in for the map SDK's wind loader interface (not in the tree): cached results are answered at once,
// a miss is queued and its result is cached for a later call.
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;

public interface INTWindblowLoader {
    NTWindblowMainRequestResult getMainCacheData(NTWindblowMainRequestParam param);

    boolean addMainRequestQueue(NTWindblowMainRequestParam param);
}
