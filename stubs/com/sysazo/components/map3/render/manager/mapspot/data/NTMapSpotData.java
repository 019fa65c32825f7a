// Stand-in for the map SDK's map spot (not in the tree): a spot with the coordinate it is shown at.
package com.sysazo.components.map3.render.manager.mapspot.data;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTMapSpotData {
    private final NTGeoLocation dispCoordinate;

    public NTMapSpotData(NTGeoLocation dispCoordinate) {
        this.dispCoordinate = dispCoordinate;
    }

    public NTGeoLocation getDispCoordinate() {
        return dispCoordinate;
    }
}
