// Stand-in for the map SDK's road width data (not in the tree): the road width properties a label shows.
package com.sysazo.components.map3.render.manager.roadwidth;

import com.google.gson.JsonObject;

public class NTRoadWidthData {
    private final JsonObject property;

    public NTRoadWidthData(JsonObject property) {
        this.property = property;
    }
}
