/*
 * Acts as a map marker item that holds a list of LocationOverlay children and feeds them its own
 * state. addChild gives each child a provider that reads this layer's visibility, floor, anchor
 * point, bearing and location copy each time the child asks, so children follow later changes
 * without being updated one by one. addChild, setFloorVisible and the redraw toggle's callback all
 * call notifyChanged so the host redraws.
 */
package app.models;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.render.gl.RenderContext;
import map2.RenderEnv;
import app.galderel.TextStyle;
import app.traffic.TrafficUtils;
import util.RenderToggle;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FloorLayer extends ModelLayer {
    /**
     * The toggle's callback calls notifyChanged. While isSuppressed returns true, drawProjection
     * draws nothing.
     */
    private RenderToggle deferredRedraw;
    private boolean floorVisible;
    private TextStyle textStyle;
    private final List<LocationOverlay> children;

    public FloorLayer(Context context) {
        super(context);
        this.deferredRedraw = new RenderToggle(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean bool) {
                FloorLayer.this.notifyChanged();
                return Unit.INSTANCE;
            }
        });
        this.floorVisible = false;
        this.textStyle = TextStyle.builder().build();
        // Collections.synchronizedList makes single add or get calls synchronized, but a caller
        // iterating the list from getChildren must lock the list itself.
        this.children = Collections.synchronizedList(new LinkedList<LocationOverlay>());
    }

    public final void addChild(LocationOverlay locationOverlay) {
        // The provider calls back into this layer on every query rather than copying values now,
        // so a child always sees the current visibility, anchor, bearing and location.
        locationOverlay.setSource(new LocationOverlay.LocationProvider() {
            @Override
            public float getFloorHeight(NTFloorData floorData) {
                if (FloorLayer.this.getVisibility() == TrafficUtils.Visibility.VISIBLE) {
                    return 1.0f;
                }
                if (FloorLayer.this.isOnSameFloor(floorData)) {
                    return 1.0f;
                }
                if (FloorLayer.this.getVisibility() == TrafficUtils.Visibility.TRANCELUCENT) {
                    return 0.4f;
                }
                return 0.0f;
            }

            @Override
            public boolean isVisible() {
                return FloorLayer.this.isMarkerVisible();
            }

            @Override
            public PointF getPixelPosition() {
                return FloorLayer.this.getAnchorPoint();
            }

            @Override
            public float getHeading() {
                return FloorLayer.this.getBearing();
            }

            @Override
            public void refresh() {
                FloorLayer.this.notifyChanged();
            }

            @Override
            public NTGeoLocation getLocation() {
                return FloorLayer.this.getLocationCopy();
            }
        });
        // The provider is attached before the child enters the list, so a child found in the list
        // already has its source.
        this.children.add(locationOverlay);
        this.notifyChanged();
    }

    public final TextStyle getTextStyle() {
        return this.textStyle;
    }

    /**
     * Returns the live synchronized list, not a copy.
     */
    public final List<LocationOverlay> getChildren() {
        return this.children;
    }

    public final boolean isFloorVisible() {
        return this.floorVisible;
    }

    public final void setFloorVisible(boolean bl) {
        this.floorVisible = bl;
        this.notifyChanged();
    }

    @Override
    void onTap() {
    }

    @Override
    void onLongTap() {
    }

    @Override
    void onAnchorClick(TrafficUtils.RelativePosition relativePosition, View view) {
    }

    @Override
    void onMarkerTap() {
    }

    @Override
    void drawProjection(RenderContext renderContext, RenderEnv renderEnv) {
        if (this.deferredRedraw.isSuppressed()) {
            return;
        }
        super.drawProjection(renderContext, renderEnv);
    }

}
