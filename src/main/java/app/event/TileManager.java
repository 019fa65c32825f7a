package app.event;

import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;

import app.galderel.DatumSettings;
import app.galderel.TileCoordinate;

import java.util.List;

import map2.MapCamera;

/**
 * The raster tiles in view: updated from the camera once per frame, at the camera's tile zoom level.
 */
public class TileManager {
    private final NTNvTileScanner scanner = new NTNvTileScanner();

    public void update(MapCamera camera, DatumSettings datumSettings) {
        scanner.update(camera, (int) camera.getTileZoomLevel(), datumSettings);
    }

    public List<TileCoordinate> getTileList() {
        return scanner.getTileList();
    }
}
