// Stand-in for the map SDK's thunder main request result (not in the tree): the main info loaded for
// the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.thunder.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderMainInfo;

public class NTThunderMainRequestResult extends NTBaseRequestResult<NTThunderMainRequestParam> {
    private final NTThunderMainInfo mMainInfo;

    public NTThunderMainRequestResult(NTThunderMainRequestParam param, NTThunderMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTThunderMainInfo getMainInfo() {
        return mMainInfo;
    }
}
