// Stand-in for the map SDK's temperature main request parameters (not in the tree): one mesh under one key.
package com.sysazo.components.map3.options.access.loader.common.value.temperature.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.NTTemperatureKey;

import java.util.Objects;

public class NTTemperatureMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;
    private final NTTemperatureKey mKey;

    public NTTemperatureMainRequestParam(String meshName, NTTemperatureKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTTemperatureKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTTemperatureMainRequestParam)) {
            return false;
        }
        NTTemperatureMainRequestParam other = (NTTemperatureMainRequestParam) o;
        return Objects.equals(mMeshName, other.mMeshName) && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
