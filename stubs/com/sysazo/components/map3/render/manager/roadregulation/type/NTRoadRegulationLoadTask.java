// Stand-in for the map SDK's road regulation load task (not in the tree): a loaded mesh's result under
// the request id it was fetched for, waiting to be built into labels and segments.
package com.sysazo.components.map3.render.manager.roadregulation.type;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;

public class NTRoadRegulationLoadTask {
    private final long mRequestId;
    private final NTRoadRegulationMainRequestResult mResult;

    public NTRoadRegulationLoadTask(long requestId, NTRoadRegulationMainRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public String getMeshName() {
        return mResult.getRequestParam().getMeshName();
    }

    public NTRoadRegulationMainInfo getMainInfo() {
        return mResult.getMainInfo();
    }
}
