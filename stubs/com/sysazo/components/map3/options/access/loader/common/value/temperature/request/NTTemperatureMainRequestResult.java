// Stand-in for the map SDK's temperature main request result (not in the tree): the main info loaded for
// the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.temperature.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.NTTemperatureMainInfo;

public class NTTemperatureMainRequestResult extends NTBaseRequestResult<NTTemperatureMainRequestParam> {
    private final NTTemperatureMainInfo mMainInfo;

    public NTTemperatureMainRequestResult(NTTemperatureMainRequestParam param, NTTemperatureMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTTemperatureMainInfo getMainInfo() {
        return mMainInfo;
    }
}
