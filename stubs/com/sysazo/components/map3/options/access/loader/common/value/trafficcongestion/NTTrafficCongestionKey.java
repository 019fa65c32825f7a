// Stand-in for the map SDK's traffic congestion data key (not in the tree): the time asked for and
// which sources (VICS, probe) are wanted. Equal values give equal keys.
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import java.util.Date;
import java.util.Objects;

public class NTTrafficCongestionKey {
    private final Date mDate;
    private final boolean mVicsEnabled;
    private final boolean mProbeEnabled;

    public NTTrafficCongestionKey(Date date, boolean vicsEnabled, boolean probeEnabled) {
        mDate = date;
        mVicsEnabled = vicsEnabled;
        mProbeEnabled = probeEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTTrafficCongestionKey)) {
            return false;
        }
        NTTrafficCongestionKey other = (NTTrafficCongestionKey) o;
        return Objects.equals(mDate, other.mDate) && mVicsEnabled == other.mVicsEnabled
                && mProbeEnabled == other.mProbeEnabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDate, mVicsEnabled, mProbeEnabled);
    }
}
