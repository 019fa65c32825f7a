// Stand-in for the map SDK's wind main request result (not in the tree): the main info loaded for the
// parameters.
package com.sysazo.components.map3.options.access.loader.common.value.windblow.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowMainInfo;

public class NTWindblowMainRequestResult extends NTBaseRequestResult<NTWindblowMainRequestParam> {
    private final NTWindblowMainInfo mMainInfo;

    public NTWindblowMainRequestResult(NTWindblowMainRequestParam param, NTWindblowMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTWindblowMainInfo getMainInfo() {
        return mMainInfo;
    }
}
