// Stand-in for the map SDK's road regulation main request parameters (not in the tree): one mesh
// under one key.
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey;

import java.util.Objects;

public class NTRoadRegulationMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;
    private final NTRoadRegulationKey mKey;

    public NTRoadRegulationMainRequestParam(String meshName, NTRoadRegulationKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTRoadRegulationMainRequestParam)) {
            return false;
        }
        NTRoadRegulationMainRequestParam other = (NTRoadRegulationMainRequestParam) o;
        return Objects.equals(mMeshName, other.mMeshName) && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
