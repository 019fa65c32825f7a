/*
 * Road overlay that draws through a native road renderer built from the given mesh loader. The
 * layer starts disabled and draws nothing until setPalette supplies a palette. It releases the
 * renderer's painter on unload and destroys the renderer on destroy.
 */
package road;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.gl.road.NTNvRoadRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.render.gl.RenderContext;

import app.event.TouchEvent;

import layer.OverlayBase;

import map2.RenderEnv;

public class RoadLayer extends OverlayBase {
    private final NTNvRoadRenderer renderer;
    private INTNvPalette palette;

    public RoadLayer(INTNvMeshLoader loader, RenderEnv mapEnv) {
        super(mapEnv);
        renderer = new NTNvRoadRenderer(loader);
        super.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        renderer.destroy();
    }

    @Override
    public void onUnload() {
        renderer.clearPainter();
    }

    @Override
    public void onResize(RenderContext glc) {
    }

    @Override
    protected void dispatchRender(RenderContext glc, RenderEnv mapEnv) {
        // A null palette skips the frame, which covers both the time before the first setPalette
        // and any time after the palette is set back to null.
        if (palette == null) {
            return;
        }
        renderer.draw(glc, mapEnv.getCamera(), palette);
    }

    @Override
    protected boolean dispatchTap(TouchEvent event) {
        return false;
    }

    public void setPalette(INTNvPalette palette) {
        this.palette = palette;
    }
}
