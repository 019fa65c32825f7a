// Stand-in for the map SDK's traffic regulation main request result (not in the tree): the main info
// loaded for the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;

public class NTTrafficRegulationMainRequestResult extends NTBaseRequestResult<NTTrafficRegulationMainRequestParam> {
    private final NTTrafficRegulationMainInfo mMainInfo;

    public NTTrafficRegulationMainRequestResult(NTTrafficRegulationMainRequestParam param, NTTrafficRegulationMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTTrafficRegulationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
