/*
 * Holds one map spot's on-screen lettering: an optional text label button, an optional tinted
 * origin-point sprite and a list of additional renderers sorted by priority. computeBounds places
 * these at a screen point and returns their combined rectangle. updateVisibility then moves each
 * addition onto an anchor of that rectangle and shows it only where the reductor reports space.
 * draw paints the pieces in fixed layers, release frees them, and isHit and setLabelFlag pass
 * touches and visibility to the text label.
 */
package app.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringAdditionStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import app.event.TouchEvent;
import app.render.gl.RenderContext;
import app.render.sprite.PositionedSprite;
import app.render.sprite.TextureSprite;
import app.traffic.TrafficUtils;
import app.render.math.ScreenPlacement;
import app.render.math.ScreenPoint;
import widget.Button;
import map2.MapCamera;
import map2.RenderEnv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapSpotLetteringLabel {

    /**
     * Sorts additions by ascending priority, so the negative ones come first and, within each
     * layer of draw, lower priorities are painted under higher ones.
     */
    private static final Comparator<LetteringRenderer> ascendingOrder = new Comparator<LetteringRenderer>() {
        @Override
        public int compare(LetteringRenderer lhs, LetteringRenderer rhs) {
            return lhs.getPriority() - rhs.getPriority();
        }
    };

    private Button textLabel;
    /**
     * Label scale from the style; it stays 0 when no label sprite was given.
     */
    private float scale;

    private TextureSprite originPoint;
    /**
     * Packed color whose red, green and blue channels tint the origin sprite in draw.
     */
    private int originColor;

    private List<LetteringRenderer> additionalLabels;

    /**
     * Screen point last passed to computeBounds; the origin sprite is drawn there.
     */
    private ScreenPoint offset;
    /**
     * Combined rectangle of the text label and origin sprite, rebuilt by computeBounds and read by
     * updateVisibility for anchor points.
     */
    private RectF bounds;

    /**
     * Only allocates the shared point and rectangle; with this constructor alone, label, origin
     * and additions all stay null and draw paints nothing.
     */
    public MapSpotLetteringLabel() {
        offset = new ScreenPoint();
        bounds = new RectF();
    }

    public MapSpotLetteringLabel(
            final Context context,
            final NTMapSpotData mapSpot,
            final NTMapSpotLetteringLabelStyle labelStyle,
            final PositionedSprite label,
            final TextureSprite origin
    ) {
        this();

        if (label != null) {
            textLabel = new Button(0.0f, 0.0f);
            textLabel.setStateSprite(label, Button.ButtonState.NORMAL);
            // Gravity and offset from the style decide where the button sits relative to the
            // position given in computeBounds.
            textLabel.setAnchorPosition(labelStyle.getGravity());
            textLabel.setOffset(labelStyle.getOffset());
            scale = labelStyle.getLabelScale();
        }

        // With the origin point disabled, the passed sprite is ignored and originPoint stays null.
        if (labelStyle.getOriginPointEnable()) {
            originPoint = origin;
            originColor = labelStyle.getOriginPointColor();
        }

        if (labelStyle.getAdditionStyleList() != null) {
            final List<LetteringRenderer> labels = new ArrayList<>();
            for (final NTMapSpotLetteringAdditionStyle style : labelStyle.getAdditionStyleList()) {
                // Each style builds its own renderer for this spot; each one gets the label scale,
                // even when no label sprite was given.
                final LetteringRenderer additional = style.create(context, mapSpot);
                // DirectionMarker multiplies its size by the label scale.
                additional.setScale(labelStyle.getLabelScale());
                labels.add(additional);
            }
            // Sorting once here lets draw split the list into layers by a sign check alone.
            Collections.sort(labels, ascendingOrder);
            additionalLabels = labels;
        }
    }

    /**
     * Maps a nine-way anchor to a point of the rectangle: with bounds (10,20)-(50,60), BOTTOM
     * gives (30,60) and LEFT gives (10,40); any other value gives (0,0).
     */
    private ScreenPoint anchorPoint(final RectF bounds, final TrafficUtils.AnchorPosition anchor) {
        switch (anchor) {
            case TOP_LEFT:
                return new ScreenPoint(bounds.left, bounds.top);
            case LEFT:
                return new ScreenPoint(bounds.left, bounds.centerY());
            case BOTTOM_LEFT:
                return new ScreenPoint(bounds.left, bounds.bottom);
            case TOP:
                return new ScreenPoint(bounds.centerX(), bounds.top);
            case CENTER:
                return new ScreenPoint(bounds.centerX(), bounds.centerY());
            case BOTTOM:
                return new ScreenPoint(bounds.centerX(), bounds.bottom);
            case TOP_RIGHT:
                return new ScreenPoint(bounds.right, bounds.top);
            case RIGHT:
                return new ScreenPoint(bounds.right, bounds.centerY());
            case BOTTOM_RIGHT:
                return new ScreenPoint(bounds.right, bounds.bottom);
            default:
                return new ScreenPoint(0.0f, 0.0f);
        }
    }

    /**
     * Applies the given alpha before the renderer draws itself with the environment and modifier.
     */
    private void drawAddition(final RenderContext context, final RenderEnv env, final LetteringRenderer addition, final NTMapSpotLetteringStyleInfoModifier modifier, final float alpha) {
        addition.setAlpha(alpha);
        addition.drawLabel(context, env, modifier);
    }

    /**
     * Relies on computeBounds having run first, since anchor points come from the bounds field.
     * Each addition is moved to its anchor before its bounds are read. Additions with null bounds
     * keep their previous visibility.
     */
    void updateVisibility(final NTNvPolygonReductor reductor) {
        if (additionalLabels == null) {
            return;
        }

        for (final LetteringRenderer addition : additionalLabels) {
            addition.setOffset(anchorPoint(bounds, addition.getAnchor()));
            // This local shadows the field; from here on in the loop, bounds means the addition's
            // own rectangle.
            RectF bounds = addition.getBounds();
            if (bounds == null) {
                continue;
            }

            if (reductor.isSpace(bounds)) {
                addition.setVisible(true);
            } else {
                addition.setVisible(false);
            }
        }
    }

    /**
     * Calling draw on each addition hands back its render resources (in DirectionMarker it
     * releases the material and mesh). Clearing the list afterwards means later draw and
     * updateVisibility calls skip additions entirely.
     */
    void release(final RenderContext context) {
        if (null != textLabel) {
            textLabel.release(context);
        }

        if (null != additionalLabels) {
            for (final LetteringRenderer addition : additionalLabels) {
                addition.draw(context);
            }
            additionalLabels.clear();
        }
    }

    /**
     * Paints in layers: negative-priority additions, then the origin sprite, then the text label,
     * then the other additions, so later layers cover earlier ones.
     */
    void draw(final RenderContext context, final RenderEnv env, final float alpha, final NTMapSpotLetteringStyleInfoModifier modifier) {
        final MapCamera camera = env.getCamera();

        if (textLabel != null) {
            // The scale is set again here because the modifier may differ from the one used in
            // computeBounds.
            if (modifier == null) {
                textLabel.setScale(scale, scale);
            } else {
                textLabel.setScale(scale * modifier.getScale(), scale * modifier.getScale());
            }
        }

        if (additionalLabels != null) {
            for (LetteringRenderer addition : additionalLabels) {
                if (addition.getPriority() < 0) {
                    drawAddition(context, env, addition, modifier, scale);
                }
            }
        }

        if (originPoint != null) {
            // Channels are scaled to 0..1: a red of 255 gives 1.0 and 128 gives about 0.502.
            float r = Color.red(originColor) / 255.f;
            float g = Color.green(originColor) / 255.f;
            float b = Color.blue(originColor) / 255.f;

            originPoint.setTint(r, g, b);
            originPoint.setAlpha(alpha);
            originPoint.drawAt(context, camera, offset.x, offset.y, true);
        }

        if (textLabel != null) {
            textLabel.setAlpha(alpha);
            textLabel.draw(context, camera);
        }

        if (additionalLabels != null) {
            for (LetteringRenderer addition : additionalLabels) {
                if (addition.getPriority() >= 0) {
                    drawAddition(context, env, addition, modifier, scale);
                }
            }
        }
    }

    void setLabelFlag(final boolean visible, final Button.ButtonListener listener) {
        if (null != textLabel) {
            textLabel.setVisible(visible);
            textLabel.setListener(listener);
        }
    }

    /**
     * Returns false when there is no text label; otherwise the button decides from the touch.
     */
    boolean isHit(final TouchEvent event) {
        return !(null == textLabel)
                && textLabel.dispatchTouch(event);
    }

    /**
     * The returned rectangle is the shared bounds field, so the next call changes what an earlier
     * caller holds.
     */
    RectF computeBounds(final ScreenPoint point, final NTMapSpotLetteringStyleInfoModifier modifier) {
        offset.set(point);
        // Starting from an empty rectangle makes the union below simply take the origin sprite's
        // rectangle when there is no text label.
        bounds.set(0, 0, 0, 0);

        if (textLabel != null) {
            textLabel.setPosition(offset.x, offset.y);

            if (modifier == null) {
                textLabel.setScale(scale, scale);
            } else {
                textLabel.setScale(scale * modifier.getScale(), scale * modifier.getScale());
            }

            // The placement reflects the position and scale just set, so bounds match what draw
            // will paint.
            final ScreenPlacement placement = textLabel.getPlacement();
            bounds.set(placement.origin.x, placement.origin.y,
                    placement.origin.x + placement.width,
                    placement.origin.y + placement.height);
        }

        if (originPoint != null) {
            float halfW = originPoint.getWidth() / 2.0f;
            float halfH = originPoint.getHeight() / 2.0f;
            // Extends half a sprite width and height on each side of offset, e.g. a 16×16 sprite
            // at (100,100) covers (92,92)-(108,108).
            bounds.union(offset.x - halfW, offset.y - halfH, offset.x + halfW, offset.y + halfH);
        }
        // With neither a label nor an origin sprite, the result stays the empty (0,0,0,0)
        // rectangle.
        return bounds;
    }

}
