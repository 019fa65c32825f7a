// Stand-in for the map SDK's traffic congestion main request result (not in the tree): the main info
// loaded for the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionMainInfo;

public class NTTrafficCongestionMainRequestResult extends NTBaseRequestResult<NTTrafficCongestionMainRequestParam> {
    private final NTTrafficCongestionMainInfo mMainInfo;

    public NTTrafficCongestionMainRequestResult(NTTrafficCongestionMainRequestParam param, NTTrafficCongestionMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTTrafficCongestionMainInfo getMainInfo() {
        return mMainInfo;
    }
}
