// Stand-in for the map SDK's thunder data key (not in the tree): the convert time the data was asked
// for, or none for the latest data. Equal times give equal keys.
package com.sysazo.components.map3.options.access.loader.common.value.thunder;

import java.util.Objects;

public class NTThunderKey {
    private final String mConvertTime;

    public NTThunderKey() {
        this(null);
    }

    public NTThunderKey(String convertTime) {
        mConvertTime = convertTime;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTThunderKey && Objects.equals((((NTThunderKey) o)).mConvertTime, mConvertTime);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mConvertTime);
    }
}
