// Stand-in for the map SDK's landmark main request result (not in the tree): the model loaded for the
// parameters.
package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMainInfo;

public class NTLandmarkMainRequestResult extends NTBaseRequestResult<NTLandmarkMainRequestParam> {
    private final NTLandmarkMainInfo mMainInfo;

    public NTLandmarkMainRequestResult(NTLandmarkMainRequestParam param, NTLandmarkMainInfo mainInfo) {
        super(param);
        mMainInfo = mainInfo;
    }

    public NTLandmarkMainInfo getMainInfo() {
        return mMainInfo;
    }
}
