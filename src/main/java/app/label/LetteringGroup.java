/*
 * Collects lettering items that are drawn as one grouped marker button at a shared map location.
 * addItems appends items and marks the group dirty. On the next render, the marker's sprite,
 * anchor and scale are rebuilt from the grouping option for the current item count, and then the
 * marker is projected to the screen and drawn. A tap reports the grouped spots and a rectangle
 * enclosing their display coordinates to the click listener. The location must be set with
 * setLocation before render, equals or hashCode are called, because each of them dereferences it.
 */
package app.label;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerCountScaleSetting;
import com.sysazo.components.map3.render.manager.common.type.marker.NTGroupingMarkerImageData;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import app.event.TouchEvent;

import app.render.math.ScreenPoint;

import app.galderel.Range;

import app.render.gl.RenderContext;

import app.render.sprite.PositionedSprite;

import widget.Button;

import map2.MapCamera;

import map2.RenderEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 対象ラベルのグループ化表示対象を管理するクラス
 */
public class LetteringGroup implements Button.ButtonListener {

    /**
     * The single button used as the group marker; this group registers itself as the button's
     * listener.
     */
    private Button marker;
    private NTGeoLocation location;
    /**
     * Set by addItems and cleared by updateMarker, so the marker is rebuilt at most once per
     * change.
     */
    private boolean dirty;
    private NTMapSpotLetteringGroupingOption option;

    /** マーカーをスケーリングする倍率 */
    private float markerScale;

    /** 表示されるスポットリスト */
    private List<NTMapSpotData> mapSpots;

    /**
     * Every item added so far, with duplicates across calls kept; the item count chooses the
     * marker image and scale.
     */
    private List<LetteringItem> items;

    /** グループクリックリスナ */
    public static interface GroupClickListener {
        public void onMapSpotLetteringGroupClick(List<NTMapSpotData> mapSpots, com.sysazo.components.common.location.NTGeoRect center);
    }

    private GroupClickListener listener;

    public LetteringGroup(NTMapSpotLetteringGroupingOption option) {
        this.dirty = false;
        this.items = new ArrayList<LetteringItem>();
        this.mapSpots = new ArrayList<>();
        this.option = option;
        this.markerScale = 1.0f;

        marker = new Button(0.0f, 0.0f);
        marker.setListener(this);
    }

    private void updateMarker(RenderContext renderContext) {

        // Dirty is cleared before the image lookup, so when no image or bitmap comes back, the old
        // marker stays until the next addItems.
        if (!dirty) return;
        dirty = false;

        // The spot list is rebuilt before any early return, so taps report the current items even
        // when the marker image is missing.
        mapSpots.clear();
        for (LetteringItem item : items) {
            mapSpots.add(item.getMapSpot());
        }

        NTGroupingMarkerImageData groupingMarkerImageData = this.option.getMarkerImage().getMarkerImageData(items.size());
        if (groupingMarkerImageData == null) {
            return;
        }

        if (groupingMarkerImageData.getMarkerBitmap() == null) return;
        // The previous sprite is released only once a replacement bitmap exists.
        marker.release(renderContext);
        PositionedSprite sprite = new PositionedSprite(renderContext, groupingMarkerImageData.getMarkerBitmap());

        INTGroupingMarkerCountScaleSetting scaleSetting = this.option.getMarkerImage().getMarkerScaleSetting();
        // Without a scale setting, markerScale keeps its earlier value, which is 1.0 initially.
        if (scaleSetting != null) this.markerScale = scaleSetting.getScale(items.size());

        marker.setStateSprite(sprite, Button.ButtonState.NORMAL);
        marker.setAnchorPosition(groupingMarkerImageData.getGravity());
    }

    @Override
    public void onTap(Button button) {
        if (listener != null) {

            // The rectangle is built from the display coordinates of the spots as of the last
            // marker update.
            List<NTGeoLocation> locationList = new ArrayList<>();
            for (NTMapSpotData data : mapSpots) {
                locationList.add(data.getDispCoordinate());
            }
            com.sysazo.components.common.location.NTGeoRect rect = com.sysazo.components.map3.util.GeoCalcUtils.createRect(locationList);

            // The mapSpots field itself is passed, not a copy, and the next marker rebuild clears
            // and refills it.
            listener.onMapSpotLetteringGroupClick(mapSpots, rect);
        }
    }

    @Override
    public void onPress(Button button, ScreenPoint p) {
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LetteringGroup) {
            LetteringGroup l = ((LetteringGroup)o);
            return location.equals(l.location) && items.equals(l.items);
        }
        return false;
    }

    @Override
    public void onUpdate(Button button) {
    }

    @Override
    public void onMove(Button button, ScreenPoint p) {
    }

    @Override
    public void onRelease(Button button) {
    }

    @Override
    public void onCancel(Button button) {
    }

    /**
     * Only flags the change; all marker work waits for the next render.
     */
    public synchronized void addItems(Set<LetteringItem> items) {
        this.items.addAll(items);
        dirty = true;
    }

    public void draw(RenderContext renderContext) {
        // Releases the marker's graphics resources rather than drawing anything.
        marker.release(renderContext);
    }

    @Override
    public int hashCode() {
        return location.hashCode() ^ items.hashCode();
    }

    // region Getter/Setter

    public List<LetteringItem> getItems() {
        return items;
    }

    public NTMapSpotLetteringGroupingOption getOption() {
        return option;
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    boolean isInZoomRange(float zoomLevel) {
        Range range = option.getEnableZoomRange();
        // A missing range means the group applies at every zoom level.
        if (range == null) return true;
        return range.contains(zoomLevel);
    }

    void render(RenderContext renderContext, RenderEnv renderEnv) {
        MapCamera camera = renderEnv.getCamera();

        // The rebuild runs first so that the scale and anchor applied below reflect the latest
        // items.
        updateMarker(renderContext);

        PointF point = camera.worldToClient(location);
        marker.setScale(markerScale, markerScale);
        marker.setPosition(point.x, point.y);
        marker.draw(renderContext, camera);
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    public void setLocation(NTGeoLocation location) {
        this.location = location;
    }

    public void setListener(GroupClickListener listener) {
        this.listener = listener;
    }

    boolean hitTest(TouchEvent touchEvent) {
        return marker.dispatchTouch(touchEvent);
    }



    // endregion
}
