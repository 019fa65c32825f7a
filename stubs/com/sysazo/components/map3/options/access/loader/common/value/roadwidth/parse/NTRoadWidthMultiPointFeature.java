// Stand-in for the map SDK's road width point feature (not in the tree): the place of a road width label
// ("geometry", MultiPoint: its first point) and the road width properties ("properties", as read).
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;

public class NTRoadWidthMultiPointFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("geometry")
    private NTMultiPointmGeometry mMultiPointmGeometry;

    @SerializedName("properties")
    private JsonObject mProperty;

    public NTGeoLocation getCoordinate() {
        return mMultiPointmGeometry.getLocationList().get(0);
    }

    public JsonObject getProperty() {
        return mProperty;
    }
}
