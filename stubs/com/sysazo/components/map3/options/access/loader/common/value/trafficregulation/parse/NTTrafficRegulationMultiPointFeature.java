// Stand-in for the map SDK's traffic regulation point feature (not in the tree): the places of a
// regulation's icons ("geometry", MultiPoint) and its regulation ("properties").
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;

public class NTTrafficRegulationMultiPointFeature extends NTAbstractGeoJsonFeature {
    @SerializedName("geometry")
    private NTMultiPointmGeometry mMultiPointmGeometry;

    @SerializedName("properties")
    private NTTrafficRegulationProperty mTrafficRegulationProperty;

    public NTMultiPointmGeometry getMultiPointmGeometry() {
        return mMultiPointmGeometry;
    }

    public NTTrafficRegulationProperty getTrafficRegulationProperty() {
        return mTrafficRegulationProperty;
    }
}
