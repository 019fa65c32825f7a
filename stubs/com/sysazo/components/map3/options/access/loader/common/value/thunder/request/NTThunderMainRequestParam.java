// Stand-in for the map SDK's thunder main request parameters (not in the tree): one mesh under one key.
package com.sysazo.components.map3.options.access.loader.common.value.thunder.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderKey;

import java.util.Objects;

public class NTThunderMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;
    private final NTThunderKey mKey;

    public NTThunderMainRequestParam(String meshName, NTThunderKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTThunderKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTThunderMainRequestParam)) {
            return false;
        }
        NTThunderMainRequestParam other = (NTThunderMainRequestParam) o;
        return Objects.equals(mMeshName, other.mMeshName) && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
