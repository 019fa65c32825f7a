// Stand-in for the map SDK's rainfall main request parameters (not in the tree): one mesh under one key.
package com.sysazo.components.map3.options.access.loader.common.value.rainfall.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;

import java.util.Objects;

public class NTRainfallMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;
    private final NTRainfallKey mKey;

    public NTRainfallMainRequestParam(String meshName, NTRainfallKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTRainfallKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTRainfallMainRequestParam)) {
            return false;
        }
        NTRainfallMainRequestParam other = (NTRainfallMainRequestParam) o;
        return Objects.equals(mMeshName, other.mMeshName) && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
