// Stand-in for the map SDK's UV index main request parameters (not in the tree): one mesh under one key.
package com.sysazo.components.map3.options.access.loader.common.value.uvRays.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysKey;

import java.util.Objects;

public class NTUvRaysMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;
    private final NTUvRaysKey mKey;

    public NTUvRaysMainRequestParam(String meshName, NTUvRaysKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTUvRaysKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTUvRaysMainRequestParam)) {
            return false;
        }
        NTUvRaysMainRequestParam other = (NTUvRaysMainRequestParam) o;
        return Objects.equals(mMeshName, other.mMeshName) && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
