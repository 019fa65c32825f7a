/*
 * Keeps the roadside tree segments added to it and draws each one every frame with the painter
 * made from the last stroke style set. Adding, removing and setting a style ask for a new frame,
 * and nothing is drawn until a style is set. Taps pass through, and destroying the layer drops its
 * segments.
 */
package layer;

import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeMultiSegment;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.LinkedHashSet;
import java.util.Set;

import app.event.TouchEvent;
import app.map.stroke.StrokeStyle;
import app.render.gl.RenderContext;

import map2.RenderEnv;

/** The roadside tree lines: the segments the roadside tree manager shows, drawn with one stroke style. */
public class RoadsideTreeLineLayer extends OverlayBase {

    /**
     * Insertion order is drawing order; adding the same segment twice keeps one entry.
     */
    private final Set<NTRoadsideTreeMultiSegment> segments = new LinkedHashSet<>();
    private INTNvGLStrokePainter painter;

    public RoadsideTreeLineLayer(RenderEnv renderEnv) {
        super(renderEnv);
    }

    public synchronized void add(NTRoadsideTreeMultiSegment segment) {
        segments.add(segment);
        notifyChanged();
    }

    public synchronized void remove(NTRoadsideTreeMultiSegment segment) {
        segments.remove(segment);
        notifyChanged();
    }

    public synchronized void setStyle(StrokeStyle style) {
        painter = style.createPainter();
        notifyChanged();
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    @Override
    protected synchronized void dispatchRender(RenderContext renderContext, RenderEnv renderEnv) {
        if (painter == null) {
            return;
        }
        for (NTRoadsideTreeMultiSegment segment : segments) {
            segment.render(renderContext, renderEnv.getCamera(), painter);
        }
    }

    @Override
    protected boolean dispatchTap(TouchEvent tapEvent) {
        return false;
    }

    @Override
    public synchronized void onDestroy() {
        // The painter stays, so segments added later draw with the last style.
        segments.clear();
    }

    @Override
    public void onUnload() {
    }
}
