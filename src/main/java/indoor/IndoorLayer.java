package indoor;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.render.sprite.BitmapTileGrid;

import layer.UndrawnLayer;

import map2.RenderEnv;

/** The engine's indoor layer: the floors in view from the indoor manager's floor source, with the palette and icons they are drawn in; floor shapes and the selection of a floor are the native indoor renderer's, which is not rebuilt, so it draws nothing and no floor is selected. */
public class IndoorLayer extends UndrawnLayer {
    private final IndoorManager.FloorSource floorSource;
    private INTNvPalette palette;
    private BitmapTileGrid iconTexture;
    private boolean overlayMode;
    private boolean interactive = true;

    public IndoorLayer(IndoorManager.FloorSource floorSource, RenderEnv renderEnv) {
        super(renderEnv);
        this.floorSource = floorSource;
    }

    /** In overlay mode the layer draws the floor's parts (icons and names) instead of its shapes. */
    public synchronized void setOverlayMode(boolean overlayMode) {
        this.overlayMode = overlayMode;
        notifyChanged();
    }

    /** Whether taps on the floors are taken by this layer. */
    public synchronized void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /** The floor shown: none (the outdoor map), as no floor can be selected without the native renderer. */
    public NTFloorData getSelectedFloor() {
        return null;
    }

    public synchronized void setPalette(INTNvPalette palette) {
        this.palette = palette;
        notifyChanged();
    }

    /** The icon texture of the palette that the floor's parts are drawn with. */
    public synchronized void setIconTexture(BitmapTileGrid iconTexture) {
        this.iconTexture = iconTexture;
        notifyChanged();
    }
}
