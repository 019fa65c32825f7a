// Stand-in for the map SDK's GeoJSON MultiPoint geometry (not in the tree): its positions as locations.
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

public class NTMultiPointmGeometry extends NTAbstractGeoJsonGeometry {

    @SerializedName("coordinates")
    private List<List<Double>> mCoordinates;

    /** The locations of the positions; positions without longitude and latitude are dropped. */
    public List<NTGeoLocation> getLocationList() {
        List<NTGeoLocation> list = new ArrayList<>();
        if (mCoordinates != null) {
            for (List<Double> position : mCoordinates) {
                NTGeoLocation location = createGeoLocation(position);
                if (location != null) {
                    list.add(location);
                }
            }
        }
        return list;
    }
}
