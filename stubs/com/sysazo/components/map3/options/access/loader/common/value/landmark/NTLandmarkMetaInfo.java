// Stand-in for the map SDK's landmark meta info (not in the tree): the serial of the meta data and the
// placements of the landmarks by name; it is valid when it has a serial.
package com.sysazo.components.map3.options.access.loader.common.value.landmark;

import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;

import java.util.Map;

public class NTLandmarkMetaInfo {
    private final String serial;
    private final Map<String, NTLandmarkPlacementParseData> placements;

    public NTLandmarkMetaInfo(String serial, Map<String, NTLandmarkPlacementParseData> placements) {
        this.serial = serial;
        this.placements = placements;
    }

    public String getSerial() {
        return serial;
    }

    public Map<String, NTLandmarkPlacementParseData> getPlacements() {
        return placements;
    }

    public boolean isValid() {
        return serial != null;
    }
}
