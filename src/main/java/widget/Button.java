package widget;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.util.EnumMap;
import java.util.Map;

import app.event.TouchEvent;
import app.render.gl.RenderContext;
import app.render.math.GlMatrix;
import app.render.math.ScreenPlacement;
import app.render.math.ScreenPoint;
import app.render.sprite.Sprite;
import app.traffic.TrafficUtils.AnchorPosition;

/**
 * An image button drawn on the map: a sprite per state, placed at a screen position (plus an
 * offset) by its anchor, scaled, turned and faded; it takes touches inside its placement and tells
 * its listener of a press, a move, a release, a cancel, a tap and a change.
 */
public class Button {

    public enum ButtonState {
        NORMAL,
        PRESSED,
        SELECTED,
        DISABLED
    }

    public interface ButtonListener {
        void onUpdate(Button button);

        void onTap(Button button);

        void onRelease(Button button);

        void onPress(Button button, ScreenPoint point);

        void onMove(Button button, ScreenPoint point);

        void onCancel(Button button);
    }

    private final ScreenPoint position = new ScreenPoint();
    private final PointF offset = new PointF();
    private final Map<ButtonState, Sprite> sprites = new EnumMap<>(ButtonState.class);
    private final ScreenPlacement placement = new ScreenPlacement();
    private ScreenPlacement bounds;
    private AnchorPosition anchorPosition = AnchorPosition.CENTER;
    private ButtonListener listener;
    private ButtonState state = ButtonState.NORMAL;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean touchable = true;
    private boolean clickable = true;
    private boolean selectable;
    private boolean selected;
    private boolean sticky;
    private boolean focusable;
    private boolean scalable = true;
    private boolean rotateEnabled = true;
    private float rotation;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float itemScaleX = 1f;
    private float itemScaleY = 1f;
    private float alpha = 1f;

    public Button(float x, float y) {
        position.set(x, y);
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public ButtonState getState() {
        return state;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** A sticky button stays pressed while the finger moves off it. */
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setAnchorPosition(AnchorPosition anchorPosition) {
        this.anchorPosition = anchorPosition;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    public void setPositionPx(ScreenPoint point) {
        position.set(point.x, point.y);
    }

    public PointF getPositionPx() {
        return new PointF(position.x, position.y);
    }

    public void setOffset(ScreenPoint point) {
        offset.set(point.x, point.y);
    }

    public void setOffsetPx(float x, float y) {
        offset.set(x, y);
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /** The zoom scale; it applies only to a scalable button. */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** The button's own scale. */
    public void setScaleXY(float scaleX, float scaleY) {
        this.itemScaleX = scaleX;
        this.itemScaleY = scaleY;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** A fixed area for hit tests in place of the drawn placement. */
    public void setBounds(ScreenPlacement bounds) {
        this.bounds = bounds;
    }

    public Sprite getStateSprite(ButtonState state) {
        return sprites.get(state);
    }

    public void setStateSprite(Sprite sprite, ButtonState state) {
        sprites.put(state, sprite);
        invalidate();
    }

    /** The sprite of the state shown now: disabled, pressed, selected, else normal. */
    public Sprite getSprite() {
        ButtonState shown = !enabled ? ButtonState.DISABLED
                : state == ButtonState.PRESSED ? ButtonState.PRESSED
                : selected ? ButtonState.SELECTED : ButtonState.NORMAL;
        Sprite sprite = sprites.get(shown);
        return sprite != null ? sprite : sprites.get(ButtonState.NORMAL);
    }

    private float totalScaleX() {
        return (scalable ? scaleX : 1f) * itemScaleX;
    }

    private float totalScaleY() {
        return (scalable ? scaleY : 1f) * itemScaleY;
    }

    /** The point of the sprite (scaled) that sits on the position. */
    public PointF getAnchorPoint() {
        Sprite sprite = getSprite();
        if (sprite == null) {
            return new PointF();
        }
        PointF anchor = sprite.getAnchorPoint(anchorPosition);
        return new PointF(anchor.x * totalScaleX(), anchor.y * totalScaleY());
    }

    /** Recomputes the placement on the screen from the position, offset, anchor and sprite size. */
    public void invalidate() {
        Sprite sprite = getSprite();
        PointF anchor = getAnchorPoint();
        placement.origin.set(position.x + offset.x - anchor.x, position.y + offset.y - anchor.y);
        placement.width = sprite == null ? 0f : sprite.getWidth() * totalScaleX();
        placement.height = sprite == null ? 0f : sprite.getHeight() * totalScaleY();
    }

    public ScreenPlacement getPlacement() {
        invalidate();
        return new ScreenPlacement(new ScreenPoint(placement.origin.x, placement.origin.y),
                placement.width, placement.height);
    }

    private boolean contains(ScreenPoint point) {
        ScreenPlacement area = bounds != null ? bounds : getPlacement();
        return new RectF(area.origin.x, area.origin.y, area.origin.x + area.width,
                area.origin.y + area.height).contains(point.x, point.y);
    }

    /** Whether the touch falls on this button as shown. */
    public boolean isHit(TouchEvent event) {
        return visible && event.getPoint() != null && contains(event.getPoint());
    }

    /**
     * Runs a touch through the button: a touch down on it presses it, a drag moves it (off the
     * button a non-sticky press is cancelled), a touch up releases it and, when clickable, taps it
     * (a selectable button toggles its selection). Returns whether the button took the touch.
     */
    public boolean dispatchTouch(TouchEvent event) {
        if (!visible || !touchable || !enabled) {
            return false;
        }
        ScreenPoint point = event.getPoint();
        switch (event.getType()) {
            case TOUCH_DOWN:
                if (point == null || !contains(point)) {
                    return false;
                }
                changeState(ButtonState.PRESSED);
                if (listener != null) {
                    listener.onPress(this, point);
                }
                return true;
            case TOUCH_DRAG:
                if (state != ButtonState.PRESSED) {
                    return false;
                }
                if (!sticky && (point == null || !contains(point))) {
                    cancelPress();
                    return false;
                }
                if (listener != null) {
                    listener.onMove(this, point);
                }
                return true;
            case TOUCH_UP:
                if (state != ButtonState.PRESSED) {
                    return false;
                }
                changeState(ButtonState.NORMAL);
                if (listener != null) {
                    listener.onRelease(this);
                }
                if (clickable && point != null && contains(point)) {
                    if (selectable) {
                        selected = !selected;
                    }
                    if (listener != null) {
                        listener.onTap(this);
                    }
                }
                return true;
            default:
                cancelPress();
                return false;
        }
    }

    private void cancelPress() {
        if (state == ButtonState.PRESSED) {
            changeState(ButtonState.NORMAL);
            if (listener != null) {
                listener.onCancel(this);
            }
        }
    }

    private void changeState(ButtonState newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onUpdate(this);
            }
        }
    }

    /** Drops a press without telling the listener. */
    public void reset() {
        state = ButtonState.NORMAL;
    }

    /** Draws the shown sprite on the screen at its placement, turned about its anchor. */
    public void draw(RenderContext renderContext, NTNvProjectionCamera camera) {
        Sprite sprite = getSprite();
        if (!visible || sprite == null) {
            return;
        }
        camera.setProjectionOrtho2D();
        GlMatrix matrix = renderContext.getViewMatrix();
        matrix.setIdentity();
        matrix.translate(position.x + offset.x, position.y + offset.y, 0f);
        if (rotateEnabled) {
            matrix.rotate(rotation, 0f, 0f, -1f);
        }
        PointF anchor = getAnchorPoint();
        matrix.translate(-anchor.x, -anchor.y, 0f);
        matrix.scale(totalScaleX(), totalScaleY(), 1f);
        sprite.setAlpha(alpha);
        sprite.draw(renderContext, camera, matrix);
    }

    /** Forgets the sprites of every state when their graphics context is gone; they are built again on the next draw. */
    public void unload() {
        sprites.clear();
    }

    /** Releases the sprites of every state; they are built again on the next draw. */
    public void release(RenderContext renderContext) {
        for (Sprite sprite : sprites.values()) {
            if (sprite != null) {
                sprite.release(renderContext);
            }
        }
        sprites.clear();
    }
}
