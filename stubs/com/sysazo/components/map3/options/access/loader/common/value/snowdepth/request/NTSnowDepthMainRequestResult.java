// Stand-in for the map SDK's snow depth main request result (not in the tree): the main info loaded for
// the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthMainInfo;

public class NTSnowDepthMainRequestResult extends NTBaseRequestResult<NTSnowDepthMainRequestParam> {
    private final NTSnowDepthMainInfo mMainInfo;

    public NTSnowDepthMainRequestResult(NTSnowDepthMainRequestParam param, NTSnowDepthMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTSnowDepthMainInfo getMainInfo() {
        return mMainInfo;
    }
}
