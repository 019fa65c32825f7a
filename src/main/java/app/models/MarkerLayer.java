/*
 * Holds map overlay items, culls and projects them onto the screen each frame, draws them and
 * places their info windows so they avoid one another. dispatchRender first releases items removed
 * since the last frame. It then switches to a 2D orthographic projection, and drawItems keeps the
 * items that pass view, zoom and floor checks, sorts them by zOrderComparator to draw and place
 * info windows, and sorts them again by screenYComparator to draw projections. The visibleItems
 * list and collisionGrid built in that pass are later read by dispatchTap and by each item's
 * isBlocked callback. The floor item is an ordinary item managed through setFloor.
 */
package app.models;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import animation.Animation2;
import map.control.OverlayController;
import map.control.ProjectionHelper;
import app.event.TouchEvent;
import app.render.math.ScreenPoint;
import app.render.gl.BlendFactor;
import app.render.gl.RenderContext;
import layer.OverlayBase;
import map2.MapCamera;
import map2.RenderEnv;
import app.traffic.TrafficUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class MarkerLayer extends OverlayBase {
    /**
     * Shared fallback used when the environment reports no floor, so activeFloor is never null
     * when the comparators pass it to isOnSameFloor.
     */
    private static final NTFloorData emptyFloorData = new NTFloorData();
    
    private final OverlayController mapState;
    private final ProjectionHelper projection;
    private Context context;
    /**
     * Culling camera: copied from the map camera each frame with a larger client size, and used
     * only for convertNearLocation and isLocationInView.
     */
    private NTNvCamera camera;
    /**
     * Snapshot of the environment camera taken at the start of drawItems. screenYComparator reads
     * it to convert flipped items' ground positions into client space.
     */
    private NTNvCamera lastCamera;
    private NTFloorData activeFloor;
    private FloorLayer floor;
    private List<OverlayItem> items;
    /**
     * Items taken out by removeItem but not yet released. Their release needs a RenderContext, so
     * it waits for the next dispatchRender.
     */
    private List<OverlayItem> removedItems;
    /**
     * Rebuilt on every render. It is read and written only on paths that run inside synchronized
     * methods, so it is a plain list.
     */
    private List<OverlayItem> visibleItems;
    /**
     * Holds the info-window rectangles placed this frame. An item missing from it is reported
     * blocked through isBlocked.
     */
    private com.sysazo.components.map3.util.LabelCollisionChecker collisionGrid;
    
    /**
     * Sort order for drawing and overlap resolution: dragged items first, then larger angle, then
     * items on the active floor, then lower mode priority, then items whose info window is not
     * hiding.
     */
    private final Comparator<OverlayItem> zOrderComparator = new Comparator<OverlayItem>() {
        @Override
        public int compare(OverlayItem item1, OverlayItem item2) {
            if (item1.isDragging()) return -1;
            if (item2.isDragging()) return 1;
            if (item1.getAngle() > item2.getAngle()) {
                return -1;
            } else if (item1.getAngle() < item2.getAngle()) {
                return 1;
            }
            if (item1.isOnSameFloor(activeFloor) && !item2.isOnSameFloor(activeFloor)) {
                return -1;
            } else if (!item1.isOnSameFloor(activeFloor) && item2.isOnSameFloor(activeFloor)) {
                return 1;
            }
            if (item1.getMode() != item2.getMode()) {
                // A lower code sorts first. For example, codes 1 and 3 give -2, so item1 comes
                // first.
                return item1.getMode().code - item2.getMode().code;
            }
            if (!item1.isInfoHiding() && item2.isInfoHiding()) {
                return -1;
            } else if (item1.isInfoHiding() && !item2.isInfoHiding()) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Reverses zOrderComparator's first three keys so dragged, larger-angle and active-floor items
     * come last, then orders by ascending screen y. Items lower on screen (larger y) are drawn
     * later in the projection pass.
     */
    private final Comparator<OverlayItem> screenYComparator = new Comparator<OverlayItem>() {
        // Flipped items hold a ground position from worldToGround and are converted with
        // lastCamera into client space. Other items already hold client positions.
        private ScreenPoint toScreenPoint(OverlayItem item) {
            if (item.isFlipped()) {
                PointF point = lastCamera.groundToClient(item.getPosition());
                return new ScreenPoint(point.x, point.y);
            } else {
                return item.getPosition();
            }
        }

        @Override
        public int compare(OverlayItem item1, OverlayItem item2) {
            if (item1.isDragging()) return 1;
            if (item2.isDragging()) return -1;
            if (item1.getAngle() > item2.getAngle()) {
                return 1;
            } else if (item1.getAngle() < item2.getAngle()) {
                return -1;
            }
            if (item1.isOnSameFloor(activeFloor) && !item2.isOnSameFloor(activeFloor)) {
                return 1;
            } else if (!item1.isOnSameFloor(activeFloor) && item2.isOnSameFloor(activeFloor)) {
                return -1;
            }
            float zIndex1;
            float zIndex2;
            // When both items use the same coordinate space, their raw y values are compared
            // directly. For a mixed pair, both go through toScreenPoint so they are compared in
            // client space.
            if (item1.isFlipped() == item2.isFlipped()) {
                zIndex1 = item1.getPosition().y;
                zIndex2 = item2.getPosition().y;
            } else {
                zIndex1 = toScreenPoint(item1).y;
                zIndex2 = toScreenPoint(item2).y;
            }
            if (zIndex1 > zIndex2) {
                return 1;
            } else if (zIndex1 == zIndex2) {
                return 0;
            } else {
                return -1;
            }
        }
    };

    public MarkerLayer(Context context, RenderEnv env) {
        super(env);
        this.context = context;
        this.projection = env.getProjectionHelper();
        this.mapState = env.getOverlayController();
        this.camera = new NTNvCamera();
        this.lastCamera = new NTNvCamera();
        this.activeFloor = emptyFloorData;
        this.items = Collections.synchronizedList(new LinkedList());
        this.removedItems = Collections.synchronizedList(new LinkedList());
        this.visibleItems = new LinkedList();
        this.collisionGrid = new com.sysazo.components.map3.util.LabelCollisionChecker(256);
    }

    public FloorLayer getFloor() {
        return this.floor;
    }

    public NTGeoLocation getLocation() {
        if (this.floor == null) {
            return null;
        }
        return this.floor.getLocationCopy();
    }

    public void setLocation(NTGeoLocation location) {
        if (this.floor != null) {
            this.floor.updateLocation(location);
        }
    }

    private void drawItems(RenderContext renderContext, RenderEnv env) {
        NTNvCamera camera = env.getCamera();
        // Taken before any sorting so that screenYComparator converts with this frame's camera.
        this.lastCamera.set(camera);
        float zoom = camera.getTileZoomLevel();
        this.activeFloor = env.getFloorData();
        if (this.activeFloor == null) {
            this.activeFloor = emptyFloorData;
        }
        this.visibleItems.clear();
        ScreenPoint tmpPoint = new ScreenPoint();
        for (OverlayItem item : this.items) {
            item.onPreDraw(env);
            NTGeoLocation location = this.camera.convertNearLocation(new NTGeoLocation(item.getLatitudeMs(), item.getLongitudeMs()));
            int lat = location.getLatitudeMillSec();
            int lon = location.getLongitudeMillSec();
            // A coordinate equal to Integer.MIN_VALUE means the conversion gave no usable
            // location. Such an item is left out of visibleItems, so it is neither drawn nor
            // tappable this frame.
            if (lat != Integer.MIN_VALUE && lon != Integer.MIN_VALUE) {
                // Dragged items skip the view, zoom and floor checks and keep their previous pixel
                // position, because setPositionPx is not called for them.
                if (item.isDragging()) {
                    this.visibleItems.add(item);
                } else if (this.camera.isLocationInView(lat, lon) && item.isInZoomRange(zoom) && (item.isOnSameFloor(env.getFloorData()) || item.getVisibility() != TrafficUtils.Visibility.INVISIBLE)) {
                    // Flipped items get ground coordinates and others get client coordinates,
                    // matching the spaces that toScreenPoint expects.
                    if (item.isFlipped()) {
                        camera.worldToGround(lat, lon, tmpPoint);
                    } else {
                        camera.worldToClient(lat, lon, tmpPoint);
                    }
                    item.setPositionPx(tmpPoint);
                    this.visibleItems.add(item);
                }
            }
        }
        // If the sort throws IllegalArgumentException, drawing continues with the list in whatever
        // order it was left.
        try {
            Collections.sort(this.visibleItems, this.zOrderComparator);
        } catch (IllegalArgumentException illegalArgumentException) {
        }
        // Info windows are placed in z order, so earlier items claim space in collisionGrid first
        // and later ones must fit around them.
        for (OverlayItem item2 : this.visibleItems) {
            item2.draw(renderContext, env);
            if (!item2.isInfoWindowVisible()) continue;
            resolveOverlap(renderContext, env.getCamera(), item2);
        }
        try {
            Collections.sort(this.visibleItems, this.screenYComparator);
        } catch (IllegalArgumentException illegalArgumentException) {
        }
        // Projections are drawn with straight-alpha blending. The function is set back to ONE,
        // ONE_MINUS_SRC_ALPHA after the loop.
        renderContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        for (OverlayItem item3 : this.visibleItems) {
            item3.drawProjection(renderContext, env);
        }
        renderContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    private void resolveOverlap(RenderContext renderContext, MapCamera mapCamera, OverlayItem item) {
        RectF bounds = item.getInfoBounds();
        // While the info window is shown (not hiding), the rectangle is shrunk by 15% on each side,
        // so small overlaps do not block it. A 200x100 box becomes 140x70.
        RectF boundsInset = new RectF(bounds);
        if (!item.isInfoHiding()) {
            boundsInset.inset(bounds.width() * 0.15f, bounds.height() * 0.15f);
        }
        switch (item.getMode()) {
            // The shrunk box is tested, but the full bounds are stored. An item that does not fit
            // stays out of the grid and is reported blocked.
            case OVERLAP: {
                if (!this.collisionGrid.isFree(boundsInset)) break;
                this.collisionGrid.add(bounds, item);
                break;
            }
            // The current anchor is tried first. After that, each anchor from getAnchorTypes is
            // set, the window is repositioned and its full bounds go through tryAdd, and the first
            // accepted anchor wins. If none fits, the window stays at the last anchor tried and
            // out of the grid.
            case FLEXIBLE_OVERLAP: {
                if (this.collisionGrid.isFree(boundsInset)) {
                    this.collisionGrid.add(bounds, item);
                    break;
                }
                // Try each anchor position until one fits
                for (TrafficUtils.RelativePosition position : item.getAnchorTypes()) {
                    item.setInfoWindowAnchor(position);
                    item.updateInfoWindowPosition(mapCamera, item.isFlipped());
                    bounds = item.getInfoBounds();
                    if (!this.collisionGrid.tryAdd(bounds, item)) continue;
                    break;
                }
                break;
            }
            // Like OVERLAP, but the window is also rejected when its shrunk box meets the bounds
            // of any item in visibleItems.
            case OVERLAP_WITH_MARKER: {
                if (this.intersectsVisible(boundsInset) || !this.collisionGrid.isFree(boundsInset)) break;
                this.collisionGrid.add(bounds, item);
                break;
            }
            // Combines the anchor search with the visible-item check. A candidate anchor is
            // skipped if its full bounds meet any visible item or tryAdd refuses it.
            case FLEXIBLE_OVERLAP_WITH_MARKER: {
                if (!this.intersectsVisible(boundsInset) && this.collisionGrid.isFree(boundsInset)) {
                    this.collisionGrid.add(bounds, item);
                    break;
                }
                for (TrafficUtils.RelativePosition position : item.getAnchorTypes()) {
                    item.setInfoWindowAnchor(position);
                    item.updateInfoWindowPosition(mapCamera, item.isFlipped());
                    bounds = item.getInfoBounds();
                    if (this.intersectsVisible(bounds) || !this.collisionGrid.tryAdd(bounds, item)) continue;
                    break;
                }
            }
        }
    }

    private boolean intersectsVisible(RectF rect) {
        for (OverlayItem item : this.visibleItems) {
            // Returns at the first overlap. visibleItems is complete by this point, so items drawn
            // later in the frame also count.
            if (!rect.intersect(item.getBounds())) continue;
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Frees both NTNvCamera instances created in the constructor.
        this.camera.destroy();
        this.lastCamera.destroy();
    }

    @Override
    public synchronized void onUnload() {
        for (OverlayItem item : this.items) {
            item.reset();
        }
        for (OverlayItem item : this.removedItems) {
            item.reset();
        }
    }

    @Override
    public void onResize(RenderContext renderContext) {
    }

    @Override
    protected synchronized void dispatchRender(RenderContext renderContext, RenderEnv env) {
        MapCamera mapCamera = env.getCamera();
        // Cleared first so that placements from the previous frame do not block this frame's info
        // windows.
        this.collisionGrid.reset();
        for (OverlayItem item : this.removedItems) {
            item.release(renderContext);
        }
        this.removedItems.clear();
        // With no items, visibleItems is emptied so that taps hit nothing and no projection change
        // is made.
        if (this.items.isEmpty()) {
            this.visibleItems.clear();
            return;
        }
        // Overlays are drawn in an orthographic 2D projection, and the perspective projection is
        // restored after drawItems returns.
        mapCamera.setProjectionOrtho2D();
        float width = mapCamera.getClientWidth();
        float height = mapCamera.getClientHeight();
        this.camera.set(mapCamera);
        // Culling camera covers a slightly larger area than the screen
        this.camera.setClientSize(width * 1.2f, height * 1.2f);
        this.drawItems(renderContext, env);
        mapCamera.setProjectionPerspective();
    }

    @Override
    protected synchronized boolean dispatchTap(TouchEvent touchEvent) {
        PointF localPoint = this.projection.convertPoint(touchEvent.getPoint());
        TouchEvent localEvent = new TouchEvent(new ScreenPoint(localPoint.x, localPoint.y), touchEvent.getType());
        List<OverlayItem> items = this.visibleItems;
        ListIterator<OverlayItem> i = items.listIterator(items.size());
        while (i.hasPrevious()) {
            OverlayItem item = i.previous();
            if (item.isHitAmong(touchEvent, localEvent)) {
                return true;
            }
            if (!item.hitTest(touchEvent)) continue;
            return true;
        }
        return false;
    }

    /**
     * A null item is ignored. The listener links the item to this layer's projection helper,
     * collision grid and notifyChanged.
     */
    public synchronized void addItem(OverlayItem item) {
        if (item == null) {
            return;
        }
        item.setListener(new OverlayItem.OverlayListener() {
            @Override
            public boolean containsPoint(float x, float y) {
                return MarkerLayer.this.projection.isInsideView(x, y);
            }

            @Override
            public void startAnimation(Animation2 animation) {
                MarkerLayer.this.projection.moveCamera(animation);
            }

            @Override
            public boolean isBlocked(OverlayItem item) {
                // True when the item's info window was not placed in the grid during the last
                // render.
                return !MarkerLayer.this.collisionGrid.contains(item);
            }

            @Override
            public PointF locationToPoint(NTGeoLocation location) {
                return MarkerLayer.this.projection.locationToScreen(location);
            }

            @Override
            public float getMaxZoomLevel() {
                return MarkerLayer.this.projection.getMaxZoom();
            }

            @Override
            public float getMinZoomLevel() {
                return MarkerLayer.this.projection.getMinZoom();
            }

            @Override
            public NTGeoLocation pointToLocation(PointF point) {
                return MarkerLayer.this.projection.screenToLocation(point);
            }

            @Override
            public void onChangeStatus() {
                MarkerLayer.this.notifyChanged();
            }
        });
        this.items.add(item);
        super.notifyChanged();
    }

    /**
     * Items not in the list are ignored. The listener is cleared at once, but the release is
     * deferred to dispatchRender.
     */
    public synchronized void removeItem(OverlayItem item) {
        if (!this.items.remove(item)) {
            return;
        }
        item.setListener(null);
        this.removedItems.add(item);
        this.notifyChanged();
    }

    /**
     * The previous floor is removed first, so passing the same floor again moves it to the end of
     * the list with a fresh listener. Passing null only removes it.
     */
    public void setFloor(FloorLayer floor) {
        if (this.floor != null) {
            this.removeItem(this.floor);
        }
        this.floor = floor;
        if (floor == null) {
            return;
        }
        this.addItem(floor);
    }

    public void setBearing(float bearing) {
        // The value reaches FloorLayer children through getHeading.
        if (this.floor != null) {
            this.floor.setBearing(bearing);
        }
    }
}
