// Stand-in for the map SDK's regulation range of a GeoJSON property (not in the tree): the start and
// end of a date or time range, as the regulation data keeps them (strings).
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

public class NTRegulationRange {

    @SerializedName("start")
    private String mStart;

    @SerializedName("end")
    private String mEnd;

    public String getStart() {
        return mStart;
    }

    public String getEnd() {
        return mEnd;
    }
}
