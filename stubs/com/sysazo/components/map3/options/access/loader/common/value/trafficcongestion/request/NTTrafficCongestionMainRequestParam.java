// Stand-in for the map SDK's traffic congestion main request parameters (not in the tree): one mesh
// under one key.
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey;

import java.util.Objects;

public class NTTrafficCongestionMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;
    private final NTTrafficCongestionKey mKey;

    public NTTrafficCongestionMainRequestParam(String meshName, NTTrafficCongestionKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTTrafficCongestionMainRequestParam)) {
            return false;
        }
        NTTrafficCongestionMainRequestParam other = (NTTrafficCongestionMainRequestParam) o;
        return Objects.equals(mMeshName, other.mMeshName) && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
