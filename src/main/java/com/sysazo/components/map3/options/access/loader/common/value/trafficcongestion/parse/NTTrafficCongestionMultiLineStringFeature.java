/*
 * Gson target for one congestion feature, whose "geometry" key is read as a multi-line string and
 * whose "properties" key is read as the road and jam values. Either field stays null when its key
 * is missing from the JSON.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.google.gson.annotations.SerializedName;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

public class NTTrafficCongestionMultiLineStringFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    @SerializedName("properties")
    private NTTrafficCongestionProperty mTrafficCongestionProperty;

    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

    public NTTrafficCongestionProperty getTrafficCongestionProperty() {
        return mTrafficCongestionProperty;
    }
}
