// Stand-in for the map SDK's GeoJSON geometry base (not in the tree): the geometry type, and the
// conversion of one GeoJSON position ([longitude, latitude] in degrees) to a location.
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public abstract class NTAbstractGeoJsonGeometry {
    @SerializedName("type")
    private String mType;

    public String getType() {
        return mType;
    }

    /** The location of a position, or null when it has no longitude and latitude. */
    protected NTGeoLocation createGeoLocation(List<Double> position) {
        if (position == null || position.size() < 2 || position.get(0) == null || position.get(1) == null) {
            return null;
        }
        return new NTGeoLocation(position.get(1), position.get(0));
    }
}
