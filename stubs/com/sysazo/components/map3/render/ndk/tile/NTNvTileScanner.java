// Stand-in for the map SDK's native tile scanner (JNI, not in the tree): the Web-Mercator tiles at a
// zoom level that cover the camera's view, found from the corners of its draw area (as WGS84).
package com.sysazo.components.map3.render.ndk.tile;

import android.graphics.RectF;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import app.galderel.DatumSettings;
import app.galderel.TileCoordinate;

import java.util.ArrayList;
import java.util.List;

public class NTNvTileScanner {
    private List<TileCoordinate> tiles = new ArrayList<>();

    public synchronized void update(NTNvCamera camera, int zoomLevel, DatumSettings datumSettings) {
        RectF area = camera.getDrawArea();
        TileCoordinate topLeft = new TileCoordinate(toWgs84(camera.groundToWorld(area.left, area.top), datumSettings), zoomLevel);
        TileCoordinate bottomRight = new TileCoordinate(toWgs84(camera.groundToWorld(area.right, area.bottom), datumSettings), zoomLevel);
        int count = 1 << zoomLevel;
        int columns = ((bottomRight.getX() - topLeft.getX()) % count + count) % count;
        List<TileCoordinate> list = new ArrayList<>();
        for (int y = topLeft.getY(); y <= bottomRight.getY(); y++) {
            for (int i = 0; i <= columns; i++) {
                list.add(new TileCoordinate((topLeft.getX() + i) % count, y, zoomLevel));
            }
        }
        tiles = list;
    }

    private static NTGeoLocation toWgs84(NTGeoLocation location, DatumSettings datumSettings) {
        return datumSettings.getDatum() == NTDatum.TOKYO ? NTLocationUtil.changedLocationTokyo(location) : location;
    }

    public synchronized List<TileCoordinate> getTileList() {
        return tiles;
    }

    public synchronized void destroy() {
        tiles = new ArrayList<>();
    }
}
