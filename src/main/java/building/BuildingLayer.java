package building;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.gl.building.NTNvBuildingRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.event.TouchEvent;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map2.RenderEnv;

/** The engine's building layer: the buildings of the mesh loader, drawn through the native building renderer with the palette, leaving out the landmarks' rectangles. */
public class BuildingLayer extends OverlayBase {
    private final NTNvBuildingRenderer renderer;
    private INTNvPalette palette;

    public BuildingLayer(INTNvMeshLoader loader, RenderEnv renderEnv) {
        super(renderEnv);
        renderer = new NTNvBuildingRenderer(loader);
    }

    public void setVisible(boolean visible) {
        setEnabled(visible);
    }

    /** The screen rectangles (of the landmarks) where no building is drawn. */
    public void setRects(Rect[] rects) {
        renderer.setExcludes(rects);
        notifyChanged();
    }

    public void setPalette(INTNvPalette palette) {
        this.palette = palette;
        renderer.setPalette(palette);
        notifyChanged();
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    @Override
    protected void dispatchRender(RenderContext renderContext, RenderEnv renderEnv) {
        // Nothing is drawn until setPalette supplies a palette.
        if (palette == null) {
            return;
        }
        renderer.draw(renderContext, renderEnv.getCamera());
    }

    @Override
    protected boolean dispatchTap(TouchEvent tapEvent) {
        return false;
    }

    @Override
    public void onDestroy() {
        renderer.destroy();
    }

    @Override
    public void onUnload() {
        renderer.dispose();
    }
}
