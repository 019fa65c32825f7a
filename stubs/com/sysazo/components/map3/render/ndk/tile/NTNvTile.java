// Stand-in for the map SDK's native tile helper (JNI, not in the tree): the mesh zoom that a mesh scale
// has at a zoom level, for tiles of a pixel size (the camera stand-in's mesh scale units).
package com.sysazo.components.map3.render.ndk.tile;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

public class NTNvTile {
    public static float calcZoom(int meshScale, float zoomLevel, int tileSize) {
        NTNvCamera camera = new NTNvCamera();
        camera.setScaleInfoByTileZoomLevel(zoomLevel, meshScale);
        return camera.getMeshZoom() * tileSize / NTNvCamera.TILE_SIZE;
    }
}
