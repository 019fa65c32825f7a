/*
 * Collects lettering spots and groups of spots registered from outside, decides on each render
 * which spots fit, draws them in a fixed order and records what was drawn. Items wait in the
 * pending lists. dispatchRender copies them into per-frame lists and moves the items of groups
 * outside the zoom range into the spot list; drawSpots and drawLabels then draw them and fill the
 * visible lists. The visible lists serve dispatchTap, getSpotsNear and the tie-break in
 * overlapComparator. The methods that change the pending lists share the layer's monitor with
 * dispatchRender, so a frame never sees them change halfway.
 */
package app.label;

import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import app.event.TouchEvent;
import app.render.gl.BlendFactor;
import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;
import layer.OverlayBase;
import map2.MapCamera;
import map2.RenderEnv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

/**
 * マップスポットレターリングレイヤー.
 */
public class MapSpotLetteringLayer extends OverlayBase implements LetteringItem.HideListener {

    /**
     * Draw order: OFF_ROUTE before ALONG_ROUTE, then ascending priority, then smaller offset y
     * first. Items later in the list are painted over earlier ones, so along-route and
     * high-priority spots end up on top.
     */
    private static final Comparator<LetteringItem> spotDrawOrder = new Comparator<LetteringItem>() {
        @Override
        public int compare(LetteringItem lhs, LetteringItem rhs) {
            if (lhs.getStyleType() == TrafficUtils.RouteMatchMode.OFF_ROUTE
                    && rhs.getStyleType() == TrafficUtils.RouteMatchMode.ALONG_ROUTE) {
                return -1;
            }

            if (lhs.getStyleType() == TrafficUtils.RouteMatchMode.ALONG_ROUTE
                    && rhs.getStyleType() == TrafficUtils.RouteMatchMode.OFF_ROUTE) {
                return 1;
            }

            if (lhs.getPriority() < rhs.getPriority()) {
                return -1;
            } else if (lhs.getPriority() > rhs.getPriority()) {
                return 1;
            } else if (lhs.getOffset().y < rhs.getOffset().y) {
                return -1;
            } else if (lhs.getOffset().y > rhs.getOffset().y) {
                return 1;
            }

            return 0;
        }
    };

    /**
     * Groups with fewer items sort first and are rendered first.
     */
    private static final Comparator<LetteringGroup> labelSizeOrder = new Comparator<LetteringGroup>() {
        @Override
        public int compare(LetteringGroup lhs, LetteringGroup rhs) {
            final int leftSize = lhs.getItems().size();
            final int rightSize = rhs.getItems().size();

            if (leftSize < rightSize) {
                return -1;
            } else if (leftSize > rightSize) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Placement order for overlap tests: ALONG_ROUTE first, then higher priority first, then spots
     * visible in the previous frame ahead of hidden ones, which keeps placement steady between
     * frames. It reads visibleSpots, which is why it is an instance field.
     */
    private final Comparator<LetteringItem> overlapComparator = new Comparator<LetteringItem>() {
        @Override
        public int compare(LetteringItem lhs, LetteringItem rhs) {
            if (lhs.getStyleType() == TrafficUtils.RouteMatchMode.ALONG_ROUTE
                    && rhs.getStyleType() == TrafficUtils.RouteMatchMode.OFF_ROUTE) {
                return -1;
            }

            if (lhs.getStyleType() == TrafficUtils.RouteMatchMode.OFF_ROUTE
                    && rhs.getStyleType() == TrafficUtils.RouteMatchMode.ALONG_ROUTE) {
                return 1;
            }

            if (lhs.getPriority() != rhs.getPriority()) {
                if (lhs.getPriority() > rhs.getPriority()) {
                    return -1;
                } else if (lhs.getPriority() < rhs.getPriority()) {
                    return 1;
                } else {
                    return 0;
                }
            }

            if (visibleSpots.contains(lhs) && !visibleSpots.contains(rhs)) {
                return -1;
            } else if (!visibleSpots.contains(lhs) && visibleSpots.contains(rhs)) {
                return 1;
            }

            return 0;
        }
    };

    /**
     * Reductor given by the caller; it is not cleared here, so OVERLAP_WITH_ANNOTATION tests spots
     * against whatever it already holds.
     */
    private final NTNvPolygonReductor annotationReductor;
    /**
     * Reductor owned by this layer; it is cleared on each render that uses it and destroyed in
     * onDestroy.
     */
    private final NTNvPolygonReductor labelReductor;
    /**
     * Null until setOverlapMode is called.
     */
    private TrafficUtils.AnnotationOverlap overlapMode;

    /**
     * Registered spots that stay across frames until removeSpots.
     */
    private List<LetteringItem> pendingSpots;
    /**
     * Per-frame working list, filled and emptied within each dispatchRender.
     */
    private List<LetteringItem> spotsToDraw;
    /**
     * Spots whose drawLabel returned true in the last frame, in draw order.
     */
    private List<LetteringItem> visibleSpots;

    /**
     * Registered groups that stay across frames until removeLabels.
     */
    private List<LetteringGroup> pendingLabels;
    private List<LetteringGroup> labelsToDraw;
    private List<LetteringGroup> visibleLabels;

    public MapSpotLetteringLayer(
            final RenderEnv env,
            final NTNvPolygonReductor reductor
    ) {
        super(env);

        this.annotationReductor = reductor;
        this.labelReductor = new NTNvPolygonReductor();

        this.pendingSpots = Collections.synchronizedList(new ArrayList<LetteringItem>());
        this.spotsToDraw = Collections.synchronizedList(new ArrayList<LetteringItem>());
        this.visibleSpots = Collections.synchronizedList(new ArrayList<LetteringItem>());

        this.pendingLabels = Collections.synchronizedList(new ArrayList<LetteringGroup>());
        this.labelsToDraw = Collections.synchronizedList(new ArrayList<LetteringGroup>());
        this.visibleLabels = Collections.synchronizedList(new ArrayList<LetteringGroup>());
    }

    private void drawLabels(final RenderContext context, final RenderEnv env, final List<LetteringGroup> labels) {
        // Locking visibleLabels keeps dispatchTap from walking the list while it is rebuilt.
        synchronized (visibleLabels) {
            if (!labels.isEmpty()) {
                try {
                    // Collections.sort can throw IllegalArgumentException when it detects an
                    // inconsistent comparator; the error is swallowed and the list keeps whatever
                    // order the sort left.
                    Collections.sort(labels, labelSizeOrder);
                } catch (IllegalArgumentException ignored) {
                    // ignored.
                }

                visibleLabels.clear();
                for (final LetteringGroup label : labels) {
                    label.render(context, env);
                    visibleLabels.add(label);
                }
            } else {
                visibleLabels.clear();
            }
        }
    }

    /**
     * Works in three passes over the spots: first each spot is enabled or disabled by an overlap
     * test, then the enabled ones are added to the reductor, then all are drawn in spotDrawOrder.
     * Because every test runs before any reduction, spots in the same frame do not block each
     * other's test. visibleSpots ends up holding the spots whose drawLabel returned true.
     */
    private void drawSpots(final RenderContext context, final RenderEnv env, final List<LetteringItem> spots) {
        synchronized (visibleSpots) {
            if (!spots.isEmpty()) {
                final NTNvPolygonReductor reductor;
                if (overlapMode == TrafficUtils.AnnotationOverlap.OVERLAP_WITH_ANNOTATION) {
                    reductor = annotationReductor;
                } else {
                    reductor = labelReductor;
                    // Clearing keeps the previous frame's rectangles out of this frame's tests.
                    reductor.clear();
                }

                // In NONE mode the spots keep their arrival order, and isOverlapped returns false,
                // so every spot is enabled.
                if (overlapMode != TrafficUtils.AnnotationOverlap.NONE) {
                    try {
                        Collections.sort(spots, overlapComparator);
                    } catch (IllegalArgumentException ignored) {
                        // ignored.
                    }
                }

                visibleSpots.clear();
                for (final LetteringItem spot : spots) {
                    RectF bounds = spot.measureBounds(env.getCamera(), spot.getModifier());
                    if (isOverlapped(reductor, bounds)) {
                        spot.setEnabled(false);
                    } else {
                        spot.setEnabled(true);
                    }
                }

                for (final LetteringItem spot : spots) {
                    if (spot.isEnabled()) {
                        // Only enabled spots claim space in the reductor.
                        spot.reduce(reductor);
                    }
                }

                try {
                    // Re-sorted for painting, since the overlap order and the draw order differ.
                    Collections.sort(spots, spotDrawOrder);
                } catch (IllegalArgumentException ignored) {
                    // ignored.
                }

                for (final LetteringItem spot : spots) {
                    if (spot.drawLabel(context, env)) {
                        visibleSpots.add(spot);
                    }
                }
            } else {
                visibleSpots.clear();
            }
        }
    }

    /**
     * Only the OVERLAP and OVERLAP_WITH_ANNOTATION modes test for space; every other mode reports
     * no overlap.
     */
    private boolean isOverlapped(final NTNvPolygonReductor reductor, final RectF rect) {
        switch (overlapMode) {
            case OVERLAP:
            case OVERLAP_WITH_ANNOTATION:
                return !reductor.isSpace(rect.left, rect.top, rect.right, rect.bottom);
            default:
                return false;
        }
    }

    @Override
    public void onHide() {
        // A spot hiding itself calls this through the listener set in addSpots and asks the layer
        // to redraw.
        notifyChanged();
    }

    @Override
    public void onResize(final RenderContext context) {
        // donothing.
    }

    @Override
    protected synchronized void dispatchRender(final RenderContext context, final RenderEnv env) {
        // Ortho 2D projection and alpha blending apply to the whole frame; both are put back at
        // the end.
        final MapCamera camera = env.getCamera();
        camera.setProjectionOrtho2D();
        context.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        spotsToDraw.addAll(pendingSpots);
        labelsToDraw.addAll(pendingLabels);

        // A group outside the current zoom range is drawn as its separate items: they join the
        // spot list and the group is dropped from this frame's groups.
        for (final LetteringGroup group : pendingLabels) {
            if (!group.isInZoomRange(camera.getTileZoomLevel())) {
                spotsToDraw.addAll(group.getItems());
                labelsToDraw.remove(group);
            }
        }

        drawSpots(context, env, spotsToDraw);
        drawLabels(context, env, labelsToDraw);

        // Clearing the working lists makes the next frame rebuild them from the pending lists.
        spotsToDraw.clear();
        labelsToDraw.clear();

        context.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
        camera.setProjectionPerspective();
    }

    @Override
    protected boolean dispatchTap(TouchEvent event) {
        synchronized (visibleLabels) {
            // Walks from the end because the last item drawn is on top; groups are tested before
            // single spots, and the first hit ends the search.
            ListIterator<LetteringGroup> orderedLabels = visibleLabels.listIterator(visibleLabels.size());
            while (orderedLabels.hasPrevious()) {
                LetteringGroup label = orderedLabels.previous();
                if (label.hitTest(event)) {
                    return true;
                }
            }
        }

        synchronized (visibleSpots) {
            ListIterator<LetteringItem> orderedSpots = visibleSpots.listIterator(visibleSpots.size());
            while (orderedSpots.hasPrevious()) {
                LetteringItem spot = orderedSpots.previous();
                if (spot.hitTest(event)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Only the layer's own reductor is destroyed; the annotation reductor belongs to the
        // caller.
        labelReductor.destroy();
    }

    /**
     * 指定したラベルを追加する.
     *
     * @param labels ラベルリスト
     */
    public synchronized void addLabels(final List<LetteringGroup> labels) {
        pendingLabels.addAll(labels);
    }

    /**
     * 指定したスポットを追加する.
     *
     * @param mapSpots スポットリスト.
     */
    public synchronized void addSpots(final List<LetteringItem> mapSpots) {
        // New spots start disabled and get this layer as their hide listener; drawSpots enables
        // them on the next render.
        pendingSpots.addAll(mapSpots);

        for (final LetteringItem spot : mapSpots) {
            spot.setHideListener(this);
            spot.setEnabled(false);
        }
    }

    public List<NTMapSpotData> getSpotsNear(final float x, final float y, final float radius) {
        final List<NTMapSpotData> matchedSpots = new ArrayList<NTMapSpotData>();
        // Compares squared distances with a strict less-than: radius 10 gives 100, so a spot
        // exactly 10 away is left out.
        final float radiusSq = radius * radius;

        synchronized (visibleSpots) {
            // Only spots drawn in the last frame are checked.
            for (final LetteringItem spot : visibleSpots) {
                if (spot.getOffset().distanceSquaredTo(x, y) < radiusSq) {
                    matchedSpots.add(spot.getMapSpot());
                }
            }
        }
        return matchedSpots;
    }

    @Override
    public void onUnload() {
        // donothing.
    }

    /**
     * 指定したラベルを削除する.
     *
     * @param labels 削除対象のラベルリスト
     */
    public synchronized void removeLabels(final List<LetteringGroup> labels) {
        pendingLabels.removeAll(labels);
    }

    /**
     * 指定したスポットを削除する.
     *
     * @param mapSpots 削除対象のスポットリスト
     */
    public synchronized void removeSpots(final List<LetteringItem> mapSpots) {
        for (final LetteringItem spot : mapSpots) {
            // Detaching the listener stops a removed spot from triggering redraws.
            spot.setHideListener(null);
        }
        pendingSpots.removeAll(mapSpots);
    }

    /**
     * 重なり設定を変更する
     *
     * @param overlap 重なり設定
     */
    public void setOverlapMode(final TrafficUtils.AnnotationOverlap overlap) {
        // Not synchronized; the new mode takes effect from the next drawSpots call.
        this.overlapMode = overlap;
    }

}
