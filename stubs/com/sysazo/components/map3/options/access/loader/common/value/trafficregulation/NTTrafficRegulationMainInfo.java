// Stand-in for the map SDK's traffic regulation main info (not in the tree): one mesh's regulation
// GeoJSON as read.
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

public class NTTrafficRegulationMainInfo {
    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    public NTTrafficRegulationMainInfo(NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }

    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }
}
