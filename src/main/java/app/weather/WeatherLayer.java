/*
 * Map layer that draws weather markers and thins out overlapping ones each frame. It sorts markers
 * by rank, letting markers shown in the last frame win ties. It skips markers outside a slightly
 * enlarged view or outside their zoom range, and draws each one whose box fits in the collision
 * grid. The drawn set is kept for the next frame's sort; setMarkers replaces all markers and their
 * kind, and removeMarkers drops some.
 */
package app.weather;

import android.content.Context;

import app.event.TouchEvent;
import app.render.gl.RenderContext;
import app.render.math.ScreenPoint;
import app.traffic.TrafficUtils;
import layer.OverlayBase;
import map2.MapCamera;
import map2.RenderEnv;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.util.LabelCollisionChecker;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 気象情報のレイヤ.
 */
public class WeatherLayer extends OverlayBase {

    private final LabelCollisionChecker collisionGrid = new LabelCollisionChecker(50);

    private Context context;

    /**
     * Markers drawn in the last frame; markerOrder reads it, and each render replaces it at the
     * end.
     */
    private final Set<WeatherMarker> visibleMarkers;

    private final List<WeatherMarker> markers;

    private NTNvCamera camera;

    private TrafficUtils.WeatherElement kind;

    /**
     * Orders by ascending getRank. On equal rank, a marker in visibleMarkers sorts first, so a
     * marker already shown keeps its place ahead of an equally ranked one.
     */
    private final Comparator<WeatherMarker> markerOrder = new Comparator<WeatherMarker>() {
        @Override
        public int compare(WeatherMarker o1, WeatherMarker o2) {
            if (visibleMarkers.contains(o1) && (visibleMarkers.contains(o2) == false)) {
                return (o1.getRank() > o2.getRank()) ? 1 : -1;
            } else if ((visibleMarkers.contains(o1) == false) && visibleMarkers.contains(o2)) {
                return (o1.getRank() < o2.getRank()) ? -1 : 1;
            } else {
                if (o1.getRank() < o2.getRank()) {
                    return -1;
                } else if (o1.getRank() > o2.getRank()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    };

    public WeatherLayer(Context context, RenderEnv env) {
        super(env);
        setEnabled(true);
        this.context = context;

        markers = Collections.synchronizedList(new LinkedList<WeatherMarker>());
        visibleMarkers = Collections.synchronizedSet(new LinkedHashSet<WeatherMarker>());
        camera = new NTNvCamera();
    }

    @Override
    public void onResize(RenderContext bs) {
    }

    @Override
    protected synchronized void dispatchRender(RenderContext bs, RenderEnv re) {
        if ((markers == null) || markers.isEmpty()) {
            return;
        }
        // Cleared every frame so placement starts empty.
        collisionGrid.reset();
        MapCamera camera = re.getCamera();
        float zoom = camera.getTileZoomLevel();
        float screenWidth = camera.getClientWidth();
        float screenHeight = camera.getClientHeight();
        this.camera.set(camera);
        // The camera copy is used only for the in-view test and is 1.2 times the client size (e.g.
        // 1080x1920 becomes 1296x2304), so markers just past the edge still pass. Projection still
        // uses the map camera.
        this.camera.setClientSize(screenWidth * 1.2f, screenHeight * 1.2f);

        Set<WeatherMarker> updated = new LinkedHashSet<>();

        // Earlier markers claim grid space first, so this order decides which of two overlapping
        // markers is drawn.
        Collections.sort(markers, markerOrder);

        ScreenPoint position = new ScreenPoint();
        for (WeatherMarker marker : markers) {
            boolean visible = false;
            if ((this.camera.isLocationInView(marker.getLocation()) == false)
                    || (marker.isInRange(zoom) == false)) {
                continue;
            }
            camera.worldToClient(marker.getLocation(), position);
            // The same ScreenPoint object is stored in every marker and overwritten by the next
            // one, so each marker is drawn before the loop moves on.
            marker.setScreenPosition(position);
            float w = marker.getWidth();
            float h = marker.getHeight();
            // Boxes are centred on the marker with half-extents of 0.8 of the icon size, or 0.35
            // for wind direction: a 40x40 icon claims 64x64 normally but 28x28 for wind.
            if (kind != TrafficUtils.WeatherElement.WIND_DIRECTION) {
                if (this.collisionGrid.tryAdd((position.x) - (w * 8 / 10),
                        (position.y) - (h * 8 / 10), (position.x) + (w * 8 / 10),
                        (position.y) + (h * 8 / 10))) {
                    visible = true;
                }
            } else {
                if (this.collisionGrid.tryAdd((position.x) - (w * 3.5f / 10),
                        (position.y) - (h * 3.5f / 10), (position.x) + (w * 3.5f / 10),
                        (position.y) + (h * 3.5f / 10))) {
                    visible = true;
                }
            }
            if (visible) {
                updated.add(marker);
                marker.draw(bs, camera);
            }
        }

        // Replaced only after the loop, so the sort above used the last frame's set.
        this.visibleMarkers.clear();
        this.visibleMarkers.addAll(updated);
    }

    @Override
    protected boolean dispatchTap(TouchEvent event) {
        return false;
    }

    public synchronized void removeMarkers(List<WeatherMarker> list) {
        markers.removeAll(list);
        visibleMarkers.removeAll(list);
        notifyChanged();
    }

    /**
     * Replaces every marker and the kind used for box sizes; clearing the visible set means the
     * next sort breaks no ties by visibility.
     */
    public synchronized void setMarkers(List<WeatherMarker> weatherMarkers, TrafficUtils.WeatherElement kind) {
        this.kind = kind;
        markers.clear();
        visibleMarkers.clear();
        markers.addAll(weatherMarkers);
        notifyChanged();
    }

    @Override
    public void onDestroy() {
        if (camera != null) {
            camera.destroy();
        }
    }

    @Override
    public void onUnload() {
    }

}
