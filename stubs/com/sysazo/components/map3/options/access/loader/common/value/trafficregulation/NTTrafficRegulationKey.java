// Stand-in for the map SDK's traffic regulation data key (not in the tree): the time asked for and the
// closure scope wanted. Equal values give equal keys.
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation;

import app.traffic.TrafficUtils;

import java.util.Date;
import java.util.Objects;

public class NTTrafficRegulationKey {
    private final Date mDate;
    private final TrafficUtils.ClosureScope mClosureScope;

    public NTTrafficRegulationKey(Date date, TrafficUtils.ClosureScope closureScope) {
        mDate = date;
        mClosureScope = closureScope;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTTrafficRegulationKey)) {
            return false;
        }
        NTTrafficRegulationKey other = (NTTrafficRegulationKey) o;
        return Objects.equals(mDate, other.mDate) && mClosureScope == other.mClosureScope;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDate, mClosureScope);
    }
}
