package map2;

import com.sysazo.components.common.location.NTFloorData;

import java.util.List;

import app.galderel.DatumSettings;
import app.galderel.TileCoordinate;
import app.render.sprite.IconOptions;
import map.control.LayerProvider;
import map.control.OverlayController;
import map.control.ProjectionHelper;
import map.control.RenderReadiness;

/**
 * What a layer reads from the engine while it draws a frame: the camera of this frame, the mesh
 * names and tiles in view, the datum and the floor shown. The engine (MapView2) answers it; the
 * default members are the other names its layers call the same things by.
 */
public interface RenderEnv {
    /** Asks the map for a new frame. */
    void refresh();

    MapCamera getMapCamera();

    String[] getWgs84MeshArray();

    String[] getTokyoMeshArray();

    String[] getDrawRectMeshArray();

    String[] getMeshArray();

    List<TileCoordinate> getTileList();

    DatumSettings getDatumSettings();

    /** How far the map of this frame is drawn (tiles and annotations loaded). */
    RenderReadiness getGestureState();

    /** The engine's shared cache of icon textures by resource id. */
    IconOptions getIconOptions();

    OverlayController getOverlayController();

    ProjectionHelper getProjectionHelper();

    LayerProvider getLayerProvider();

    NTFloorData getCurrentFloor();

    default OverlayController getController() {
        return getOverlayController();
    }

    default MapCamera getCamera() {
        return getMapCamera();
    }

    default String[] getMeshNames() {
        return getMeshArray();
    }

    default NTFloorData getFloorData() {
        return getCurrentFloor();
    }

    default void requestRender() {
        refresh();
    }

    default List<TileCoordinate> getVisibleTiles() {
        return getTileList();
    }

    default DatumSettings getTileType() {
        return getDatumSettings();
    }

    default RenderReadiness getRenderReadiness() {
        return getGestureState();
    }

    /** The map of this frame is indoor when the floor shown is an indoor floor. */
    default MapState getMapState() {
        return () -> getFloorData() != null && getFloorData().isIndoor();
    }

    /** The scale resource images are drawn at (1 = as decoded for the display). */
    default float getScale() {
        return 1f;
    }

    /** The state of the map shown in this frame. */
    interface MapState {
        boolean isIndoor();
    }
}
