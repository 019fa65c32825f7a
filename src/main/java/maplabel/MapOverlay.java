/*
 * Base class for a map label tied to a latitude and longitude and drawn through one Button, which
 * holds a sprite per button state and does hit testing. The image comes from a resource ID or a
 * bitmap, or else from the subclass's createBitmap. The setters mark the label dirty, so the next
 * update releases the old sprites and builds new ones. Each frame the owning layer calls
 * setWorldPosition with the projected point and then update with a live RenderContext. State
 * changes go to a single OnChangeStatusListener, which OverlayLayer installs in addLabel.
 */
package maplabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import map2.RenderEnv;
import app.event.TouchEvent;
import app.galderel.Range;
import app.render.gl.RenderContext;
import app.render.math.ScreenPlacement;
import app.render.math.ScreenPoint;
import app.render.sprite.PositionedSprite;
import app.render.sprite.Sprite;
import app.traffic.TrafficUtils.AnchorPosition;
import app.traffic.TrafficUtils.Visibility;
import widget.Button;

public abstract class MapOverlay {
    /**
     * Sentinel for a location never set; new labels start as a copy of it until setLocation is
     * called.
     */
    public static final NTGeoLocation UNSET_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Sentinel position: the button is created here, and update draws only once the button's pixel
     * position differs from it.
     */
    public static final ScreenPoint UNSET_POINT = new ScreenPoint(Float.MIN_VALUE, Float.MIN_VALUE);

    protected Context context;

    /**
     * Zoom range in which the label shows; null means every zoom level.
     */
    private Range zoomRange;

    /**
     * Floor this label belongs to; isSameFloor treats null like a floor that is not indoor.
     */
    private NTFloorData floorData;

    /**
     * ネイティブ用.
     */
    private final Button nativeLabel;

    /**
     * ステータス.
     */
    private Visibility status = Visibility.VISIBLE;

    /**
     * 座標(緯度経度).
     */
    private NTGeoLocation location = new NTGeoLocation(UNSET_LOCATION.getLatitude(), UNSET_LOCATION.getLongitude());

    /**
     * 座標(スクリーン座標).
     */
    private PointF screenPosition = new PointF();

    /**
     * アイコンのリソースID.
     */
    private int resourceId = -1;

    /**
     * アイコンのビットマップ.
     */
    private Bitmap bitmap = null;

    /**
     * Single listener, replaced by each setChangeListener call.
     */
    OnChangeStatusListener changeListener;

    /**
     * 描画順番(z-order).
     */
    private int zOrder = 0;

    /**
     * Set by setBitmap and setResourceId so the next update releases the button's sprites and
     * rebuilds them from the new image; releaseNative clears it.
     */
    private boolean dirty = false;

    /**
     * コンストラクタ.
     *
     * @param context
     */
    public MapOverlay(Context context) {
        this.context = context;
        // The button must exist before setEnabled, which writes through to it.
        nativeLabel = createNativeLabel();
        // Labels start disabled, so update returns false and draws nothing until a caller enables
        // them.
        setEnabled(false);
    }

    /**
     * {@link Bitmap}を解放
     */
    private void clearBitmap() {
        bitmap = null;
    }

    /**
     * リソースIDを解放.
     */
    private void clearResourceId() {
        resourceId = -1;
    }

    /**
     * Builds a sprite from the resource ID when one is set (not -1), otherwise from the bitmap,
     * and returns null when neither is set; buildDrawable calls it only after hasImage has ruled
     * that case out.
     */
    private Sprite createDrawable(RenderContext renderContext, RenderEnv env, int resourceId, Bitmap bitmap) {
        Sprite sprite = null;
        if (resourceId != -1) {
            sprite = new PositionedSprite(context, renderContext, resourceId, env.getIconOptions());
        } else if (bitmap != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // A bitmap whose density differs from the screen's densityDpi is rescaled by their
            // ratio: a 100x50 bitmap at 160 dpi on a 480 dpi screen gives ratio 3.0 and a 300x150
            // copy, with sizes truncated to int.
            if (dm.densityDpi != bitmap.getDensity()) {
                Bitmap scaledBitmap = bitmap;
                double ratio = (double) dm.densityDpi / scaledBitmap.getDensity();
                int width = (int) (bitmap.getWidth() * ratio);
                int height = (int) (bitmap.getHeight() * ratio);
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // Only the local parameter is replaced, so the bitmap field keeps the unscaled
                // original and each rebuild scales from it again.
                bitmap = scaledBitmap;
            }
            sprite = new PositionedSprite(renderContext, bitmap);
        }
        return sprite;
    }

    /**
     * ネイティブ用のラベルを作成.
     *
     * @return {@link Button}
     */
    private Button createNativeLabel() {
        // Starting at UNSET_POINT keeps update from drawing until setWorldPosition moves the
        // button.
        Button label = new Button(UNSET_POINT.x, UNSET_POINT.y);
        // Only tap and update events are forwarded; press, move, release and cancel are ignored.
        label.setListener(new Button.ButtonListener() {
            @Override
            public void onPress(Button button, ScreenPoint point) {
            }

            @Override
            public void onMove(Button button, ScreenPoint point) {
            }

            @Override
            public void onRelease(Button button) {
            }

            @Override
            public void onCancel(Button button) {
            }

            @Override
            public void onTap(Button button) {
                // Taps reach the subclass's onClick, which for the regulation labels calls their
                // click listener.
                MapOverlay.this.onClick();
            }

            @Override
            public void onUpdate(Button button) {
                MapOverlay.this.notifyStatusChanged();
            }
        });
        return label;
    }

    private final Sprite buildDrawable(RenderContext renderContext, RenderEnv env, Button.ButtonState type) {
        Sprite sprite;

        // With no set image for this state, a fresh bitmap from createBitmap becomes a sprite and
        // is then recycled, so createBitmap must return a new bitmap on each call that nothing
        // else keeps.
        if (!hasImage(type)) {
            Bitmap bitmap = createBitmap();
            sprite = new PositionedSprite(renderContext, bitmap);
            bitmap.recycle();
            return sprite;
        }

        // Both branches make the same call; the state matters only through hasImage.
        switch (type) {
            case NORMAL:
                sprite = createDrawable(renderContext, env, resourceId, bitmap);
                break;
            default:
                sprite = createDrawable(renderContext, env, resourceId, bitmap);
                break;
        }
        return sprite;
    }

    /**
     * 指定の状態の画像を描画するかどうか.
     *
     * @param state 状態
     * @return 描画する場合は{@code true}, 描画しない場合は{@code false}
     */
    private boolean hasImage(Button.ButtonState state) {
        // Only the NORMAL state can have a set image, and only when a resource ID or bitmap is
        // present; any other state falls back to createBitmap.
        switch (state) {
            case NORMAL:
                return resourceId != -1 || bitmap != null;
            default:
                return false;
        }
    }

    /**
     * ビットマップを生成.
     *
     * @return ビットマップ
     */
    abstract Bitmap createBitmap();

    /**
     * {@link RenderContext}からラベルを解放する.
     *
     * @param renderer {@link RenderContext}
     */
    synchronized void release(RenderContext renderer) {
        // OverlayLayer calls this for removed labels during its next render, when a renderer is at
        // hand.
        this.nativeLabel.release(renderer);
    }

    /**
     * ボタンの配置サイズを返す.
     *
     * @return 配置サイズ
     */
    public ScreenPlacement getNativeSize() {
        return nativeLabel.getPlacement();
    }

    /**
     * ステータス取得.
     *
     * @return ステータス
     */
    public final Visibility getStatus() {
        return status;
    }

    final int getLatitudeMilliSec() {
        return location.getLatitudeMillSec();
    }

    public final NTGeoLocation getLocation() {
        // Returns a new NTGeoLocation built from the stored one, not the field itself.
        return new NTGeoLocation(location);
    }

    final int getLongitudeMilliSec() {
        return location.getLongitudeMillSec();
    }

    /**
     * レンダリングのタイプ.
     *
     * @return {@link Button.ButtonState}
     */
    public Button.ButtonState getRenderType() {
        return Button.ButtonState.NORMAL;
    }

    /**
     * ボタンの描画位置を返す.
     *
     * @return 描画位置
     */
    final ScreenPoint getNativePosition() {
        // Position last set by setWorldPosition; the layer's sort orders labels by its y.
        return new ScreenPoint(nativeLabel.getPositionPx());
    }

    /**
     * 表示順序を取得.
     *
     * @return 表示順序
     */
    public final int getZOrder() {
        return zOrder;
    }

    /**
     * ラベルがフロアに一致しているか確認する.
     *
     * @param floorData 表示中のフロアデータ
     * @return 一致する場合は{@code true}, それ以外は{@code false}
     */
    final boolean isSameFloor(NTFloorData floorData) {
        // With no displayed floor, the label matches if it has no floor or its floor is not
        // indoor.
        if (floorData == null) {
            if (this.floorData == null) {
                return true;
            }
            return !this.floorData.isIndoor();
        }
        // A label with no floor matches any displayed floor that is not indoor.
        if (this.floorData == null) {
            return !floorData.isIndoor();
        }
        // Otherwise only equal floor IDs match: a label on floor 2 fails while floor 3 is shown.
        return floorData.getFloorID() == this.floorData.getFloorID();
    }

    /**
     * 指定したズームレベルで表示されるか判定する.
     *
     * @param zoom ズームレベル
     * @return 指定したズームレベルで表示される場合は{@code true}, それ以外は{@code false}
     */
    final boolean isVisibleAtZoom(float zoom) {
        if (zoomRange == null) {
            return true;
        }
        if (zoomRange.contains(zoom)) {
            return true;
        }
        return false;
    }

    /**
     * ボタンが有効な状態か.
     */
    public final boolean isReady() {
        return nativeLabel.isEnabled();
    }

    /**
     * クリックされた.
     */
    abstract void onClick();

    /**
     * ネイティブ描画の解放処理.
     */
    void releaseNative() {
        // OverlayLayer.onUnload calls this for every current label and every label still awaiting
        // release.
        nativeLabel.unload();
        dirty = false;
    }

    /**
     * ラベルのアンカー位置を設定する.
     *
     * @param anchor アンカー位置
     */
    public final synchronized void setLabelStyle(AnchorPosition anchor) {
        nativeLabel.setAnchorPosition(anchor);
    }

    /**
     * ビットマップ変更.
     *
     * @param bitmap ビットマップ
     */
    public final synchronized void setBitmap(Bitmap bitmap) {
        // A stale resource ID would win over the new bitmap in createDrawable, so it is cleared
        // first.
        clearResourceId();

        this.bitmap = bitmap;

        this.dirty = true;

        notifyStatusChanged();
    }

    /**
     * 画像ID変更.
     *
     * @param resourceId リソースID
     */
    public final synchronized void setResourceId(int resourceId) {
        // Clearing the bitmap keeps at most one image source set.
        clearBitmap();

        this.resourceId = resourceId;

        this.dirty = true;

        notifyStatusChanged();
    }

    final synchronized void setLocation(NTGeoLocation location) {
        // The location is written into the existing object, then the change is reported.
        this.location.set(location);
        notifyStatusChanged();
    }

    /**
     * ボタンの座標を変更する.
     *
     * @param position 座標
     */
    final synchronized void setScreenPosition(PointF position) {
        // Only stored; update applies it to the button each time it draws.
        this.screenPosition.set(position);
    }

    final synchronized void setOffset(PointF offset) {
        nativeLabel.setOffsetPx(offset.x, offset.y);
    }

    final void setWorldPosition(ScreenPoint position) {
        // Called by the layer each frame with the label's projected point before update, and by
        // composite labels to pin their companion to the same point.
        nativeLabel.setPositionPx(position);
    }

    /**
     * ボタンの表示設定.
     *
     * @param visible 表示するかどうか.
     */
    public synchronized final void setVisible(boolean visible) {
        setVisibleAnimated(visible, true);
    }

    /**
     * ボタンのアニメーション付き表示設定.
     *
     * @param visible
     * @param animated
     */
    public synchronized final void setVisibleAnimated(boolean visible, boolean animated) {
        nativeLabel.setVisible(visible);
    }

    /**
     * タップ判定.
     *
     * @param event
     * @return
     */
    final boolean hitTest(TouchEvent event) {
        // OverlayLayer tries labels topmost first and stops at the first hit.
        if (nativeLabel.isHit(event)) {
            return true;
        }
        return false;
    }

    /**
     * ステータスの変更通知.
     */
    protected final void notifyStatusChanged() {
        // Does nothing until a listener is set, as during subclass constructors that run before
        // addLabel.
        if (changeListener != null) {
            changeListener.onChangeStatus();
        }
    }

    final void setChangeListener(OnChangeStatusListener l) {
        changeListener = l;
    }

    /**
     * 有効状態を変更する.
     *
     * @param enabled 有効にするかどうか
     */
    public final synchronized void setEnabled(boolean enabled) {
        nativeLabel.setEnabled(enabled);
    }

    /**
     * 表示中のフロアデータを設定する.
     *
     * @param floorData {@link NTFloorData}
     */
    public final synchronized void setFloorData(NTFloorData floorData) {
        // Only stored; isSameFloor reads it on the next render.
        this.floorData = floorData;
    }

    /**
     * ステータスを設定する.
     *
     * @param status {@link Visibility}
     */
    public final synchronized void setStatus(Visibility status) {
        // Status decides off-floor handling: INVISIBLE removes the label in the layer's filter,
        // and TRANCELUCENT draws it at alpha 0.4.
        this.status = status;
        notifyStatusChanged();
    }

    /**
     * 更新処理.
     *
     * @param renderContext {@link RenderContext}
     * @param env           {@link RenderEnv}
     * @return
     */
    boolean update(RenderContext renderContext, RenderEnv env) {
        // A disabled label returns false, which also stops composite subclasses from updating
        // their companion label.
        if (!isReady()) {
            return false;
        }

        // The lock serializes this with the synchronized setters, so the image and position cannot
        // change mid-frame.
        synchronized (this) {
            // Releasing the old sprites lets the check below build them again from the new image.
            if (dirty) {
                nativeLabel.release(renderContext);
                dirty = false;
            }
            final Button.ButtonState type = getRenderType();

            // Sprites are built lazily, once per state, and reused across frames until released.
            if (nativeLabel.getStateSprite(type) == null) {
                Sprite sprite = buildDrawable(renderContext, env, type);
                nativeLabel.setStateSprite(sprite, type);
            }

            // Full opacity unless the label is off the shown floor and its status is TRANCELUCENT,
            // which gives 0.4.
            float alpha = 1.f;
            if (!isSameFloor(env.getFloorData()) && status == Visibility.TRANCELUCENT)
                alpha = 0.4f;

            // Nothing is drawn while the button still sits at UNSET_POINT, before the layer has
            // set a world position.
            if (!new ScreenPoint(nativeLabel.getPositionPx()).equals(UNSET_POINT)) {
                nativeLabel.setPosition(screenPosition.x, screenPosition.y);
                nativeLabel.setAlpha(alpha);
                nativeLabel.draw(renderContext, env.getCamera());
            }
        }

        // True means the label is enabled, whether or not anything was drawn.
        return true;
    }

    public ScreenPlacement getNativeBounds() {
        return nativeLabel.getPlacement();
    }

    /**
     * Fired on image, location, status and button updates; OverlayLayer forwards it to
     * notifyChanged.
     */
    interface OnChangeStatusListener {
        void onChangeStatus();
    }

}
