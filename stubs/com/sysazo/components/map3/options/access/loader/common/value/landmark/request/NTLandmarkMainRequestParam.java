// Stand-in for the map SDK's landmark main request parameters (not in the tree): one landmark by name
// under one key.
package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkKey;

import java.util.Objects;

/**
 * Equal when name and key match; since every NTLandmarkKey equals every other, two of these params
 * differ only by name.
 */
public class NTLandmarkMainRequestParam extends NTBaseRequestParams {
    private final String mName;
    private final NTLandmarkKey mKey;

    public NTLandmarkMainRequestParam(String name, NTLandmarkKey key) {
        mName = name;
        mKey = key;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTLandmarkMainRequestParam)) {
            return false;
        }
        NTLandmarkMainRequestParam other = (NTLandmarkMainRequestParam) o;
        return Objects.equals(mName, other.mName) && Objects.equals(mKey, other.mKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mName, mKey);
    }
}
