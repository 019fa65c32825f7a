// Stand-in for the map SDK's mesh helper (not in the tree): a location's position on the mesh grid of a
// mesh scale (x = column, y = row of the camera stand-in's meshes of that scale, tiles of zoom scale + 13).
package com.sysazo.components.map3.util;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

public class MeshUtils {
    public static NTGeoLocation convertLocation(NTGeoLocation location, int meshScale) {
        double tiles = 1 << (meshScale + NTNvCamera.MESH_SCALE_ZOOM_OFFSET);
        double sin = Math.sin(Math.toRadians(location.getLatitude()));
        double column = (location.getLongitude() + 180.0) / 360.0 * tiles;
        double row = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * tiles;
        NTGeoLocation position = new NTGeoLocation();
        position.set((int) Math.floor(row), (int) Math.floor(column));
        return position;
    }
}
