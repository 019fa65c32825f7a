// Stand-in for the map SDK's roadside tree build task (not in the tree): the loaded info of one mesh, tagged with
// the request id it was queued under; tasks are equal by id and mesh.
package com.sysazo.components.map3.render.manager.roadsidetree.type;

import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeRequestResult;

import java.util.Objects;

public class NTRoadsideTreeLoadTask {
    private final long mRequestId;
    private final NTRoadsideTreeRequestResult mResult;

    public NTRoadsideTreeLoadTask(long requestId, NTRoadsideTreeRequestResult result) {
        mRequestId = requestId;
        mResult = result;
    }

    public long getRequestId() { return mRequestId; }

    public String getMeshName() { return mResult.getRequestParam().getMeshName(); }

    public NTRoadsideTreeInfo getInfo() { return mResult.getMainInfo(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTRoadsideTreeLoadTask && mRequestId == ((NTRoadsideTreeLoadTask) o).mRequestId
                && getMeshName().equals(((NTRoadsideTreeLoadTask) o).getMeshName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRequestId, getMeshName());
    }
}
