// Stand-in for the map SDK's fine traffic meta request result (not in the tree): the meta info loaded
// for the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMetaInfo;

public class NTTrafficFineMetaRequestResult extends NTBaseRequestResult<NTTrafficFineMetaRequestParam> {
    private final NTTrafficFineMetaInfo mMetaInfo;

    public NTTrafficFineMetaRequestResult(NTTrafficFineMetaRequestParam param, NTTrafficFineMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTTrafficFineMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
