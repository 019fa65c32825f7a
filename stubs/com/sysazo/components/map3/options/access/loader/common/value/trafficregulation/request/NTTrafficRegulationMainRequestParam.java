// Stand-in for the map SDK's traffic regulation main request parameters (not in the tree): one mesh
// under one key.
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationKey;

import java.util.Objects;

public class NTTrafficRegulationMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;
    private final NTTrafficRegulationKey mKey;

    public NTTrafficRegulationMainRequestParam(String meshName, NTTrafficRegulationKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTTrafficRegulationMainRequestParam)) {
            return false;
        }
        NTTrafficRegulationMainRequestParam other = (NTTrafficRegulationMainRequestParam) o;
        return Objects.equals(mMeshName, other.mMeshName) && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
