// Stand-in for the map SDK's fine traffic feature properties (not in the tree): the road type code,
// under the key the congestion properties of the tree use.
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.google.gson.annotations.SerializedName;

public class NTTrafficFineProperty {

    @SerializedName("road_type")
    private int mRoadType;

    public int getRoadType() {
        return mRoadType;
    }
}
