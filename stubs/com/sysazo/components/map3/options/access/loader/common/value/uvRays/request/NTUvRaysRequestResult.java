// Stand-in for the map SDK's UV index main request result (not in the tree): the main info loaded for
// the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.uvRays.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysMainInfo;

public class NTUvRaysRequestResult extends NTBaseRequestResult<NTUvRaysMainRequestParam> {
    private final NTUvRaysMainInfo mMainInfo;

    public NTUvRaysRequestResult(NTUvRaysMainRequestParam param, NTUvRaysMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTUvRaysMainInfo getMainInfo() {
        return mMainInfo;
    }
}
