// Stand-in for the map SDK's fine traffic main request result (not in the tree): the main info loaded
// for the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMainInfo;

public class NTTrafficFineMainRequestResult extends NTBaseRequestResult<NTTrafficFineMainRequestParam> {
    private final NTTrafficFineMainInfo mMainInfo;

    public NTTrafficFineMainRequestResult(NTTrafficFineMainRequestParam param, NTTrafficFineMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTTrafficFineMainInfo getMainInfo() {
        return mMainInfo;
    }
}
