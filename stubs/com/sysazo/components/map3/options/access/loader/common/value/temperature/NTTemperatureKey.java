// Stand-in for the map SDK's temperature data key (not in the tree): the convert time the data was asked
// for, or none for the latest data. Equal times give equal keys.
package com.sysazo.components.map3.options.access.loader.common.value.temperature;

import java.util.Objects;

public class NTTemperatureKey {
    private final String mConvertTime;

    public NTTemperatureKey() {
        this(null);
    }

    public NTTemperatureKey(String convertTime) {
        mConvertTime = convertTime;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTTemperatureKey && Objects.equals((((NTTemperatureKey) o)).mConvertTime, mConvertTime);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mConvertTime);
    }
}
