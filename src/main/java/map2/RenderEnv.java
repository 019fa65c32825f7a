package map2;

import com.sysazo.components.common.location.NTFloorData;

import app.galderel.DatumSettings;
import app.render.sprite.IconOptions;

/**
 * What a layer reads from the engine while it draws a frame: the camera of this frame, the mesh
 * names in view, the datum and the floor shown.
 */
public interface RenderEnv {
    MapCamera getCamera();

    MapCamera getMapCamera();

    String[] getMeshNames();

    DatumSettings getDatumSettings();

    NTFloorData getFloorData();

    void requestRender();

    MapState getMapState();

    /** The engine's shared cache of icon textures by resource id. */
    IconOptions getIconOptions();

    /** The scale resource images are drawn at (1 = as decoded for the display). */
    default float getScale() {
        return 1f;
    }

    /** The state of the map shown in this frame. */
    interface MapState {
        boolean isIndoor();
    }
}
