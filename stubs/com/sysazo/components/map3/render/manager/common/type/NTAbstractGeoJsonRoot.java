// Stand-in for the map SDK's GeoJSON root (not in the tree): a FeatureCollection read by Gson. The
// features are read through the type adapter that the caller registers for NTAbstractGeoJsonFeature.
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NTAbstractGeoJsonRoot {
    @SerializedName("type")
    private String mType;

    @SerializedName("features")
    private List<NTAbstractGeoJsonFeature> mGeoJsonFeatureList;

    public String getType() {
        return mType;
    }

    /** The features the adapter made, without those it skipped (null). */
    public List<NTAbstractGeoJsonFeature> getGeoJsonFeatureList() {
        if (mGeoJsonFeatureList == null) {
            return Collections.emptyList();
        }
        List<NTAbstractGeoJsonFeature> list = new ArrayList<>(mGeoJsonFeatureList);
        list.removeAll(Collections.singleton(null));
        return list;
    }
}
