// Stand-in for the map SDK's wind main request parameters (not in the tree): one mesh under one key.
package com.sysazo.components.map3.options.access.loader.common.value.windblow.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;

import java.util.Objects;

public class NTWindblowMainRequestParam extends NTBaseRequestParams {
    private final String mMeshName;
    private final NTWindblowKey mKey;

    public NTWindblowMainRequestParam(String meshName, NTWindblowKey key) {
        mMeshName = meshName;
        mKey = key;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public NTWindblowKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTWindblowMainRequestParam)) {
            return false;
        }
        NTWindblowMainRequestParam other = (NTWindblowMainRequestParam) o;
        return Objects.equals(mMeshName, other.mMeshName) && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mMeshName, mKey);
    }
}
