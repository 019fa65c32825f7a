package indoor;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.gl.indoor.NTNvIndoorRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.event.TouchEvent;
import app.render.gl.RenderContext;
import app.render.sprite.BitmapTileGrid;

import layer.OverlayBase;

import map2.MapCamera;
import map2.RenderEnv;

/** The engine's indoor layer: the indoor floors of the indoor manager's mesh loader, drawn through the native indoor renderer (shapes, or in overlay mode the parts); an interactive one picks the floor tapped. */
public class IndoorLayer extends OverlayBase {
    private final NTNvIndoorRenderer renderer;
    private final NTNvCanvas canvas = new NTNvCanvas();
    private INTNvPalette palette;
    private BitmapTileGrid iconTexture;
    private boolean overlayMode;
    private boolean interactive = true;
    private MapCamera camera;

    public IndoorLayer(INTNvMeshLoader floorSource, RenderEnv renderEnv) {
        super(renderEnv);
        renderer = new NTNvIndoorRenderer(floorSource);
    }

    /** In overlay mode the layer draws the floor's parts (icons and names) instead of its shapes. */
    public synchronized void setOverlayMode(boolean overlayMode) {
        this.overlayMode = overlayMode;
        notifyChanged();
    }

    public synchronized void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public NTFloorData getSelectedFloor() {
        return renderer.getFloor();
    }

    public synchronized void setPalette(INTNvPalette palette) {
        this.palette = palette;
        renderer.setPalette(palette);
        notifyChanged();
    }

    /** The icon texture of the palette that the floor's parts are drawn with. */
    public synchronized void setIconTexture(BitmapTileGrid iconTexture) {
        this.iconTexture = iconTexture;
        notifyChanged();
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    @Override
    protected synchronized void dispatchRender(RenderContext renderContext, RenderEnv renderEnv) {
        camera = renderEnv.getCamera();
        // Nothing is drawn until setPalette supplies a palette.
        if (palette == null) {
            return;
        }
        if (overlayMode) {
            if (iconTexture != null) {
                renderer.drawParts(renderContext, camera, canvas);
            }
        } else {
            renderer.drawShape(renderContext, camera);
        }
    }

    /** A tap on an indoor area selects its first floor at the zoom level of the last frame drawn. */
    @Override
    protected synchronized boolean dispatchTap(TouchEvent tapEvent) {
        if (!interactive || camera == null) {
            return false;
        }
        NTGeoLocation location = camera.clientToWorld(tapEvent.getPoint());
        NTFloorData[] floors = renderer.pickFloorArray(location, (int) camera.getTileZoomLevel());
        if (floors == null || floors.length == 0) {
            return false;
        }
        renderer.setFloor(floors[0]);
        notifyChanged();
        return true;
    }

    @Override
    public void onDestroy() {
        renderer.destroy();
    }

    @Override
    public void onUnload() {
    }
}
