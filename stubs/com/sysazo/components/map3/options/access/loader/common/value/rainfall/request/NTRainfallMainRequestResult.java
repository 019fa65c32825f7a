// Stand-in for the map SDK's rainfall main request result (not in the tree): the main info loaded for
// the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.rainfall.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallMainInfo;

public class NTRainfallMainRequestResult extends NTBaseRequestResult<NTRainfallMainRequestParam> {
    private final NTRainfallMainInfo mMainInfo;

    public NTRainfallMainRequestResult(NTRainfallMainRequestParam param, NTRainfallMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTRainfallMainInfo getMainInfo() {
        return mMainInfo;
    }
}
