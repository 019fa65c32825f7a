// Stand-in for the map SDK's road regulation data key (not in the tree): the vehicle asked for and the
// date asked for (none = now). Equal values give equal keys.
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationVehicleParam;

import java.util.Date;
import java.util.Objects;

public class NTRoadRegulationKey {
    private final NTRoadRegulationVehicleParam mVehicleParam;
    private final Date mDate;

    public NTRoadRegulationKey(NTRoadRegulationVehicleParam vehicleParam, Date date) {
        mVehicleParam = vehicleParam;
        mDate = date;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTRoadRegulationKey)) {
            return false;
        }
        NTRoadRegulationKey other = (NTRoadRegulationKey) o;
        return Objects.equals(mVehicleParam, other.mVehicleParam) && Objects.equals(mDate, other.mDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mVehicleParam, mDate);
    }
}
