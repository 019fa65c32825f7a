/*
 * Render-side container for map labels. Each render pass first releases labels removed since the
 * last pass. It then projects the remaining labels to screen points, keeps those that pass the
 * zoom, location, draw-area and floor checks, sorts them back to front and lets each draw itself
 * with alpha blending. The sorted list is kept for tap handling, which tests labels front to back.
 * labels and removedLabels are synchronized lists, and rendering, tapping, adding and removing
 * also lock the layer.
 */
package maplabel;

import android.content.Context;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import map2.MapCamera;
import map2.RenderEnv;
import app.event.TouchEvent;
import layer.OverlayBase;
import map.control.ProjectionHelper;
import app.render.gl.BlendFactor;
import app.render.gl.RenderContext;
import app.render.math.ScreenPoint;
import app.traffic.TrafficUtils.Visibility;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class OverlayLayer extends OverlayBase {

    /**
     * Stands in for a null floor from RenderEnv, so the sort's floor comparison always has a floor
     * object.
     */
    private static final NTFloorData DEFAULT_FLOOR = new NTFloorData();

    /**
     * システムプロジェクター.
     */
    private final ProjectionHelper projectionHelper;

    /**
     * レイヤーリスト.
     */
    protected List<MapOverlay> labels;

    /**
     * 削除予定のラベルリスト.
     * <p>
     * 次回レンダリング時に処理される
     */
    protected List<MapOverlay> removedLabels;

    /**
     * 描画処理で使用するリスト
     */
    protected List<MapOverlay> drawableLabels;

    protected NTNvCamera camera;

    private NTFloorData currentFloor;

    private Context context;
    // <editor-fold defaultstate="collapsed" desc="Override">

    public OverlayLayer(Context context, RenderEnv env) {
        super(env);
        this.context = context;
        projectionHelper = env.getProjectionHelper();
        camera = new NTNvCamera();
        currentFloor = DEFAULT_FLOOR;
        labels = Collections.synchronizedList(new LinkedList<MapOverlay>());
        removedLabels = Collections.synchronizedList(new LinkedList<MapOverlay>());
        // Not wrapped, because it is only touched inside the synchronized render and tap methods.
        drawableLabels = new LinkedList<>();
    }

    private void drawLabels(RenderContext renderer, RenderEnv env) {

        final MapCamera cam = env.getCamera();
        float displayTileZoom = cam.getTileZoomLevel();
        if ((currentFloor = env.getFloorData()) == null)
            currentFloor = DEFAULT_FLOOR;

        // Rebuilt each frame, so a label that fails a check also drops out of tap testing.
        drawableLabels.clear();

        final ScreenPoint point = new ScreenPoint();
        RectF area = cam.getDrawArea();
        for (MapOverlay label : labels) {
            if (!label.isVisibleAtZoom(displayTileZoom)) {
                continue;
            }
            int lat = label.getLatitudeMilliSec();
            int lon = label.getLongitudeMilliSec();

            if (lat == Integer.MIN_VALUE || lon == Integer.MIN_VALUE)
                continue;

            cam.worldToClient(lat, lon, point);

            // Labels projected outside the camera's draw area are neither drawn nor tappable this
            // frame.
            if (!area.contains(point.x, point.y))
                continue;

            // Off-floor labels are dropped only when INVISIBLE; TRANCELUCENT ones stay, and update
            // draws them at alpha 0.4.
            if (!label.isSameFloor(env.getFloorData()) && label.getStatus() == Visibility.INVISIBLE) {
                continue;
            }

            // The button must hold the projected point before update, which will not draw a label
            // still at UNSET_POINT.
            label.setWorldPosition(point);
            drawableLabels.add(label);
        }

        try {
            // Ascending order, so later entries are drawn last and end up on top. An
            // IllegalArgumentException from the sort is swallowed, and drawing goes on in whatever
            // order the list was left.
            Collections.sort(drawableLabels, zOrderComparator);
        } catch (IllegalArgumentException e) {

        }

        // 透明色を扱う
        renderer.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        // Disabled labels return from update without drawing; the result is not used here.
        for (MapOverlay label : drawableLabels) {
            label.update(renderer, env);
        }

        // 戻す
        renderer.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    @Override
    protected synchronized void dispatchRender(RenderContext renderer, RenderEnv env) {
        final MapCamera cam = env.getCamera();
        // 削除されたリストが存在する場合
        for (MapOverlay removed : removedLabels) {
            // Removed labels release their sprites on the next render, then are forgotten.
            removed.release(renderer);
        }
        // Cleared after releasing, so each removed label is released only once.
        removedLabels.clear();

        // With no labels, the last frame's drawable list is dropped as well, so taps find nothing.
        if (labels.size() == 0) {
            drawableLabels.clear();
            return;
        }

        // Labels draw under an orthographic 2D projection, and perspective is restored once
        // drawing ends.
        cam.setProjectionOrtho2D();
        float cw = cam.getClientWidth(), ch = cam.getClientHeight();
        camera.set(cam);
        // The auxiliary camera gets the client size enlarged by 5%: 1080x1920 becomes 1134x2016.
        camera.setClientSize(cw * 1.05f, ch * 1.05f);

        drawLabels(renderer, env);

        cam.setProjectionPerspective();
    }

    @Override
    protected synchronized boolean dispatchTap(TouchEvent e) {
        final List<MapOverlay> values = drawableLabels;
        // Walks from the end, so the label drawn last, which is on top, is tested first, and the
        // first hit ends the search.
        for (ListIterator<MapOverlay> iter = values.listIterator(values.size()); iter.hasPrevious();) {
            MapOverlay label = iter.previous();
            if (label.hitTest(e)) {
                return true;
            }
        }
        return false;
    };

    public synchronized void addLabel(MapOverlay label) {
        // Each label gets its own listener that turns its status changes into a layer change
        // notice; a label added twice is listed twice.
        label.setChangeListener(new MapOverlay.OnChangeStatusListener() {
            @Override
            public void onChangeStatus() {
                OverlayLayer.this.notifyChanged();
            }
        });

        labels.add(label);

        super.notifyChanged();
    }

    @Override
    public void onDestroy() {
        camera.destroy();
    }

    @Override
    public synchronized void onUnload() {
        for (MapOverlay label : labels) {
            label.releaseNative();
        }
        for (MapOverlay label : removedLabels) {
            label.releaseNative();
        }
    }

    public synchronized void removeLabel(MapOverlay label) {
        // Unknown labels are ignored; known ones are released in the next dispatchRender, where a
        // RenderContext is at hand.
        if (!labels.remove(label))
            return;
        removedLabels.add(label);
        notifyChanged();
    }

    /**
     * currentFloor is the floor drawLabels set just before sorting. For example, two on-floor
     * labels with equal z-order at y 100 and y 200 sort with the y 200 one later, so it is drawn
     * over the other.
     */
    private Comparator<MapOverlay> zOrderComparator = new Comparator<MapOverlay>() {
        // 描画順判定.
        @Override
        public int compare(MapOverlay o1, MapOverlay o2) {
            // z-orderが大きい方を後に
            if (o1.getZOrder() > o2.getZOrder())
                return 1;
            if (o1.getZOrder() < o2.getZOrder())
                return -1;

            // 現在表示しているフロアと一致しているものは後に
            if (o1.isSameFloor(currentFloor) && !o2.isSameFloor(currentFloor))
                return 1;
            if (!o1.isSameFloor(currentFloor) && o2.isSameFloor(currentFloor))
                return -1;

            // y座標が大きい方を後に
            float y1 = o1.getNativePosition().y;
            // Both y values come from the world positions set earlier in the same drawLabels pass.
            float y2 = o2.getNativePosition().y;
            if (y1 > y2)
                return 1;
            if (y1 == y2)
                return 0;
            return -1;
        }
    };

    // </editor-fold>
}
