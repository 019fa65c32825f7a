// Stand-in for the map SDK's rainfall data key (not in the tree): the convert time the data was asked
// for (none = latest) and whether the detailed data was asked for. Equal values give equal keys.
package com.sysazo.components.map3.options.access.loader.common.value.rainfall;

import java.util.Objects;

public class NTRainfallKey {
    private final String mConvertTime;
    private final boolean mIsDetail;

    public NTRainfallKey() {
        this(null, false);
    }

    public NTRainfallKey(String convertTime, boolean isDetail) {
        mConvertTime = convertTime;
        mIsDetail = isDetail;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public boolean isDetail() {
        return mIsDetail;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTRainfallKey)) {
            return false;
        }
        NTRainfallKey other = (NTRainfallKey) o;
        return Objects.equals(mConvertTime, other.mConvertTime) && mIsDetail == other.mIsDetail;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mConvertTime, mIsDetail);
    }
}
