// Stand-in for the map SDK's native mesh helper (JNI, not in the tree), over the camera stand-in's mesh
// names ("zoom/x/y" Web-Mercator tiles): a point of a mesh (fx, fy from its south-west corner), the name
// of the mesh dx columns east and dy rows north of a mesh, and how many meshes apart two grid positions are.
package com.sysazo.components.map3.render.ndk;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTNvMesh {
    public static NTGeoLocation getLocation(String meshName, float fx, float fy) {
        String[] key = meshName.split("/");
        double tiles = 1 << Integer.parseInt(key[0]);
        double lon = (Integer.parseInt(key[1]) + fx) / tiles * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (Integer.parseInt(key[2]) + 1 - fy) / tiles))));
        return new NTGeoLocation(lat, lon);
    }

    public static String getRookName(String meshName, int dx, int dy) {
        String[] key = meshName.split("/");
        int tiles = 1 << Integer.parseInt(key[0]);
        int x = ((Integer.parseInt(key[1]) + dx) % tiles + tiles) % tiles;
        return key[0] + "/" + x + "/" + (Integer.parseInt(key[2]) - dy);
    }

    public static Point getRookPosition(NTGeoLocation from, NTGeoLocation to) {
        return new Point(Math.abs(to.x - from.x), Math.abs(to.y - from.y));
    }
}
