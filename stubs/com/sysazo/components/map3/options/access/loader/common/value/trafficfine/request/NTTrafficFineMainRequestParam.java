// Stand-in for the map SDK's fine traffic main request parameters (not in the tree): one mesh.
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

import java.util.Objects;

public class NTTrafficFineMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;

    public NTTrafficFineMainRequestParam(String meshName) {
        mMeshName = meshName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTTrafficFineMainRequestParam
                && Objects.equals(mMeshName, ((NTTrafficFineMainRequestParam) o).mMeshName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mMeshName);
    }
}
