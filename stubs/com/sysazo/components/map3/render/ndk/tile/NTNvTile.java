// Stand-in for the map SDK's native tile helper (JNI, not in the tree): the geo location of a point
// inside a Web-Mercator tile, in the map's datum; the mesh zoom that a mesh scale has at a zoom level,
// for tiles of a pixel size (the camera stand-in's mesh scale units).
package com.sysazo.components.map3.render.ndk.tile;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import app.galderel.DatumSettings;
import app.galderel.TileCoordinate;

public final class NTNvTile {
    private NTNvTile() {}

    /** The point (fx, fy) of the tile, 0..1 from its top left corner, in the map's datum. */
    public static NTGeoLocation getLocation(TileCoordinate tile, float fx, float fy, DatumSettings datumSettings) {
        double tiles = 1 << tile.getZoom();
        double lon = (tile.getX() + fx) / tiles * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (tile.getY() + fy) / tiles))));
        NTGeoLocation wgs = new NTGeoLocation(lat, lon);
        return datumSettings.getDatum() == NTDatum.TOKYO ? NTLocationUtil.changedLocationWGS(wgs) : wgs;
    }

    public static float calcZoom(int meshScale, float zoomLevel, int tileSize) {
        NTNvCamera camera = new NTNvCamera();
        camera.setScaleInfoByTileZoomLevel(zoomLevel, meshScale);
        return camera.getMeshZoom() * tileSize / NTNvCamera.TILE_SIZE;
    }
}
