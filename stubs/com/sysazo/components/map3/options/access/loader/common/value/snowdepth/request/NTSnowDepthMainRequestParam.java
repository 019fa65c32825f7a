// Stand-in for the map SDK's snow depth main request parameters (not in the tree): one mesh under one key.
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthKey;

import java.util.Objects;

public class NTSnowDepthMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;
    private final NTSnowDepthKey mKey;

    public NTSnowDepthMainRequestParam(String meshName, NTSnowDepthKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTSnowDepthKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTSnowDepthMainRequestParam)) {
            return false;
        }
        NTSnowDepthMainRequestParam other = (NTSnowDepthMainRequestParam) o;
        return Objects.equals(mMeshName, other.mMeshName) && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
