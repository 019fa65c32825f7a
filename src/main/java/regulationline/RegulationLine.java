// A regulated road's line: the regulation it shows and the locations it runs through.
package regulationline;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;

import java.util.ArrayList;
import java.util.List;

import map2.ManagerContext;

public class RegulationLine {
    private final NTTrafficRegulationData mData;
    private final List<NTGeoLocation> mLocationList = new ArrayList<>();

    public RegulationLine(ManagerContext managerContext, NTTrafficRegulationData data) {
        mData = data;
    }

    public void setLocationList(List<NTGeoLocation> locationList) {
        mLocationList.clear();
        mLocationList.addAll(locationList);
    }
}
