// Stand-in for the map SDK's snow depth data key (not in the tree): the convert time the data was asked
// for, or none for the latest data. Equal times give equal keys.
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth;

import java.util.Objects;

public class NTSnowDepthKey {
    private final String mConvertTime;

    public NTSnowDepthKey() {
        this(null);
    }

    public NTSnowDepthKey(String convertTime) {
        mConvertTime = convertTime;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTSnowDepthKey && Objects.equals((((NTSnowDepthKey) o)).mConvertTime, mConvertTime);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mConvertTime);
    }
}
