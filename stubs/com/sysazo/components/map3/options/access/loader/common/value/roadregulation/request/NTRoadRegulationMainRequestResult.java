// Stand-in for the map SDK's road regulation main request result (not in the tree): the main info loaded
// for the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;

public class NTRoadRegulationMainRequestResult extends NTBaseRequestResult<NTRoadRegulationMainRequestParam> {
    private final NTRoadRegulationMainInfo mMainInfo;

    public NTRoadRegulationMainRequestResult(NTRoadRegulationMainRequestParam param, NTRoadRegulationMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTRoadRegulationMainInfo getMainInfo() {
        return mMainInfo;
    }
}
