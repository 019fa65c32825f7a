/*
 * Holds one map spot's lettering: a label per route-match mode, the spot's screen bounds and its
 * fade state. create builds the labels from the spot's style info, and the route flags pick which
 * label is current. measureBounds projects the spot to the screen and pads the current label's
 * bounds by a margin. drawLabel checks alpha, zoom range and the draw area, fades a
 * no-longer-visible item by 0.2 per call, and draws the current label. A modifier, when set, can
 * hide the item and replaces its priority.
 */
package app.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import app.event.TouchEvent;

import app.render.math.ScreenPoint;

import app.galderel.Range;

import app.render.gl.RenderContext;

import app.render.sprite.IconOptions;

import app.render.sprite.PositionedSprite;

import app.traffic.TrafficUtils;

import widget.Button;

import map2.MapCamera;

import map2.RenderEnv;

import java.util.HashMap;
import java.util.Map;

/**
 * ラベル項目管理クラス
 */
public class LetteringItem implements Button.ButtonListener {
    /**
     * クリックリスナ
     */
    public interface ClickListener {
        void onMapSpotLetteringClick(NTMapSpotData mapSpot);
    }

    /**
     * 非表示リスナ
     */
    public interface HideListener {
        void onHide();
    }

    /**
     * Shared default label, used when neither the current mode nor DEFAULT has a label.
     */
    private final static MapSpotLetteringLabel fallbackStyle = new MapSpotLetteringLabel();

    /** 対象となっているスポット種別。ルート案内時、表示属性及び表示スタイル切替に使用 */
    private Map<TrafficUtils.RouteMatchMode, MapSpotLetteringLabel> styles;

    /** 設定に応じてラベルの表示を調整するコントローラー */
    private NTMapSpotLetteringStyleInfoModifier modifier;

    /** スポットデータ参照 */
    private NTMapSpotData mapSpot;
    private ClickListener listener;
    private HideListener hideListener;
    private Context context;
    /**
     * A single reused screen position, written by measureBounds and returned by getOffset.
     */
    private ScreenPoint offset = new ScreenPoint();
    /** 座標 */
    private NTGeoLocation location;
    /**
     * グルーピング設定
     */
    private NTMapSpotLetteringGroupingOption groupingOption;
    /** オーバーレイ分の余白 */
    private float boundingBoxMargin;
    /**
     * falseの場合、非表示時にフェードせずすぐに非表示になる
     */
    private boolean fadeEnabled = true;
    /**
     * 表示時：trueになる<br> 非表示時：falseになる
     */
    private boolean enabled = true;
    /** 透過 */
    private float alpha = 0.0f;

    /** 境界 */
    private RectF bounds;

    private Range zoomRange;

    /** 優先度 */
    private int priority;

    // ルート状態取得
    /** ルート上か */
    private boolean onRoute = false;
    /** ルートに沿っているか */
    private boolean alongRoute = false;

    /**
     * Set when bounds are measured and cleared after a completed draw, so bounds measured earlier
     * in a frame are reused by drawLabel rather than recomputed.
     */
    private boolean measured = false;

    private LetteringItem(Context context, NTMapSpotData mapSpot) {
        bounds = new RectF();
        this.context = context;
        this.mapSpot = mapSpot;
        this.location = mapSpot.getDispCoordinate();
        this.styles = new HashMap<>();
        this.modifier = null;
    }

    private void applyStyleInfo(NTMapSpotLetteringStyleInfo styleInfo) {
        boundingBoxMargin = styleInfo.getBoundingBoxMargin();
        zoomRange = styleInfo.getZoomRange();
        priority = styleInfo.getPriority();
        groupingOption = styleInfo.getGroupingOption();
    }

    private MapSpotLetteringLabel currentStyle() {
        final TrafficUtils.RouteMatchMode type = getStyleType();
        // Example: a spot on the route but not along it gives OFF_ROUTE; without an OFF_ROUTE
        // label the DEFAULT label is used, and failing that the shared fallback.
        if (styles.containsKey(type)) {
            return styles.get(type);
        }
        final MapSpotLetteringLabel defaultStyle = styles.get(TrafficUtils.RouteMatchMode.DEFAULT);

        return defaultStyle != null ? defaultStyle : fallbackStyle;
    }

    private boolean isZoomInRange(float zoomLevel) {
        // With no range, the item shows at every zoom level.
        if (zoomRange == null) return true;
        return zoomRange.contains(zoomLevel);
    }

    public static LetteringItem create(RenderContext renderContext, NTMapSpotLetteringObject object, Context context, PositionedSprite image, IconOptions options) {
        NTMapSpotData mapSpot = object.getMapSpot();
        LetteringItem letteringItem = new LetteringItem(context, mapSpot);

        NTMapSpotLetteringStyleInfo styleInfo = object.getStyleInfo();
        // Every mode is tried; a mode with no label style gets no entry and is resolved through
        // the fallback in currentStyle.
        for (TrafficUtils.RouteMatchMode type : TrafficUtils.RouteMatchMode.values()) {
            NTMapSpotLetteringLabelStyle labelStyle = styleInfo.getLabelStyle(type);
            if (labelStyle == null) continue;

            // The sprite stays null when the source is neither kind or no view bitmap exists for
            // the mode; the label is still stored.
            PositionedSprite sprite = null;
            if (labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.ICON_RESOURCE) {
                sprite = new PositionedSprite(context, renderContext, labelStyle.getIconResource(), options);

            } else if (labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.VIEW) {
                Bitmap viewBitmap = object.getViewBitmapMap().get(type);
                if (viewBitmap != null) {
                    sprite = new PositionedSprite(renderContext, viewBitmap);
                    // The bitmap is recycled once the sprite has been built, so that entry of the
                    // object's bitmap map can't be drawn again.
                    viewBitmap.recycle();
                }
            }

            MapSpotLetteringLabel label = new MapSpotLetteringLabel(context, mapSpot, labelStyle, sprite, image);
            letteringItem.putStyle(type, label);
        }

        // Margin, zoom range, priority and grouping come from the shared style info, not from any
        // single mode.
        letteringItem.applyStyleInfo(styleInfo);

        return letteringItem;
    }

    public void setAlongRoute(boolean alongRoute) {
        this.alongRoute = alongRoute;
    }

    public void setOnRoute(boolean onRoute) {
        this.onRoute = onRoute;
    }

    void setHideListener(HideListener listener) {
        this.hideListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    private void putStyle(TrafficUtils.RouteMatchMode type, MapSpotLetteringLabel mapSpotLetteringLabel) {
        styles.put(type, mapSpotLetteringLabel);
    }

    public void setModifier(NTMapSpotLetteringStyleInfoModifier modifier) {
        // Does nothing when an equal modifier is already set.
        if (modifier.equals(this.modifier)) return;

        this.modifier = modifier;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Alpha jumps to fully opaque only when the item ends up visible; disabling leaves alpha
        // as it is, so drawLabel can fade the item out.
        if (this.isVisible()) this.alpha = 1.0f;
    }

    boolean hitTest(TouchEvent touchEvent) {
        if (!this.enabled) return false;
        // A disabled item is never hit, and only the label for the current route mode is tested.
        return currentStyle().isHit(touchEvent);
    }

    RectF measureBounds(MapCamera camera, NTMapSpotLetteringStyleInfoModifier modifier) {
        measured = true;

        // Writes the projected point into the shared offset field, which is then passed to the
        // label as its origin.
        camera.worldToClient(location, offset);

        RectF originalBounds = currentStyle().computeBounds(offset, modifier);

        // overlay分余白残す
        this.bounds.set(0, 0, 0, 0);
        this.bounds.union(originalBounds);
        this.bounds.union(this.bounds.left - boundingBoxMargin, this.bounds.top - boundingBoxMargin);
        this.bounds.union(this.bounds.right + boundingBoxMargin, this.bounds.bottom + boundingBoxMargin);

        return this.bounds;
    }

    @Override
    public void onTap(Button button) {
        if (listener != null) listener.onMapSpotLetteringClick(mapSpot);
    }

    @Override
    public void onPress(Button button, ScreenPoint p) {
    }

    @Override
    public void onRelease(Button button) {
    }

    @Override
    public void onCancel(Button button) {
    }

    @Override
    public void onMove(Button button, ScreenPoint p) {
    }

    @Override
    public void onUpdate(Button button) {
    }

    void reduce(NTNvPolygonReductor reductor) {
        // Only the current label's visibility is updated by the reductor.
        currentStyle().updateVisibility(reductor);
    }

    public void clearModifier() {
        if (modifier == null) return;
        modifier = null;
    }

    public void draw(RenderContext renderContext) {
        // Releases the label for every mode, not just the current one.
        for (Map.Entry<TrafficUtils.RouteMatchMode, MapSpotLetteringLabel> entry : styles.entrySet()) {
            entry.getValue().release(renderContext);
        }
    }

    //region Getter/Setter

    public NTMapSpotLetteringGroupingOption getGroupingOption() {
        return groupingOption;
    }

    TrafficUtils.RouteMatchMode getStyleType() {
        // Along-route only matters once the spot is on the route; otherwise DEFAULT is used.
        if (!this.onRoute) return TrafficUtils.RouteMatchMode.DEFAULT;

        TrafficUtils.RouteMatchMode result;
        if (this.alongRoute) {
            result = TrafficUtils.RouteMatchMode.ALONG_ROUTE;

        } else {
            result = TrafficUtils.RouteMatchMode.OFF_ROUTE;
        }

        return result;
    }

    /**
     * 座標取得
     */
    public NTGeoLocation getLocation() {
        return location;
    }

    public NTMapSpotData getMapSpot() {
        return mapSpot;
    }

    public ScreenPoint getOffset() {
        return offset;
    }

    public int getPriority() {
        // A modifier's priority replaces the priority from the style info.
        if (modifier != null) return modifier.getPriority();
        return priority;
    }

    public NTMapSpotLetteringStyleInfoModifier getModifier() {
        return modifier;
    }

    public boolean isVisible() {
        final boolean isModifierVisible = modifier == null || modifier.isVisible();
        return this.enabled && isModifierVisible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        // With fading off, alpha is reset to opaque so the item shows at once and, when hidden,
        // stops drawing without a fade.
        if (!fadeEnabled) {
            this.alpha = 1.0f;
        }
    }

    public void applyVisibility(boolean show) {
        for (Map.Entry<TrafficUtils.RouteMatchMode, MapSpotLetteringLabel> entry : styles.entrySet()) {
            entry.getValue().setLabelFlag(show, this);
        }
    }

    boolean drawLabel(RenderContext renderContext, RenderEnv renderEnv) {
        // Clamping ends a fade-out at zero. Starting from 1.0, about five hidden calls bring alpha
        // here, and after that nothing is drawn.
        if (alpha <= 0.0f) {
            alpha = 0.0f;
            return false;
        }

        MapCamera camera = renderEnv.getCamera();

        // ズーム範囲チェック(表示)
        if (!isZoomInRange(camera.getTileZoomLevel())) {
            return false;
        }

        // 座標 -> スクリーン座標変換
        if (!measured) measureBounds(camera, modifier);

        // 描画範囲との交差判定
        if (!RectF.intersects(camera.getDrawArea(), bounds)) {
            // Returning here leaves measured set, so the next call reuses these bounds without
            // projecting again.
            return false;
        }

        if (!this.isVisible()) {
            if (!fadeEnabled) {
                return false;
            }
            // A hidden item still draws while it fades, losing 0.2 alpha per call and notifying
            // the hide listener each time.
            this.alpha -= 0.2f;
            if (hideListener != null) hideListener.onHide();
        }

        currentStyle().draw(renderContext, renderEnv, alpha, modifier);

        // Cleared so the next frame projects the spot again.
        measured = false;

        // During a fade-out caused by disabling, this returns false even though the label was
        // drawn; an enabled item hidden by its modifier returns true.
        return this.enabled;
    }

    //endregion
}
