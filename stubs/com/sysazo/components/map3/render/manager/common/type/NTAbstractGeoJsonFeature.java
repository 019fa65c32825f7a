// Stand-in for the map SDK's GeoJSON feature base (not in the tree): subclasses bind "geometry" and
// "properties" to their own types.
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public abstract class NTAbstractGeoJsonFeature {
    @SerializedName("type")
    private String mType;

    public String getType() {
        return mType;
    }
}
