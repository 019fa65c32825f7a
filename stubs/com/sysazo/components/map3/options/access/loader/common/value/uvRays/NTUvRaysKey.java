// Stand-in for the map SDK's UV index data key (not in the tree): the convert time the data was asked
// for, or none for the latest data. Equal times give equal keys.
package com.sysazo.components.map3.options.access.loader.common.value.uvRays;

import java.util.Objects;

public class NTUvRaysKey {
    private final String mConvertTime;

    public NTUvRaysKey() {
        this(null);
    }

    public NTUvRaysKey(String convertTime) {
        mConvertTime = convertTime;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTUvRaysKey && Objects.equals(((NTUvRaysKey) o).mConvertTime, mConvertTime);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mConvertTime);
    }
}
