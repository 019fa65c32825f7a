/*
 * Draws one marker overlay: update copies an overlay's state into fields, and draw then renders
 * it. For a LocationMarker it draws a filled and outlined stripe from the target location to the
 * location, then an icon at the location turned toward the target. For a HeadingMarker it draws
 * only the icon, turned by the heading relative to the map. The icon sprite is built lazily and
 * rebuilt when the icon source changes.
 */
package app.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.galderel.Defaults;
import app.models.LocationOverlay;
import app.render.gl.BlendFactor;
import app.render.gl.QuadRenderer;
import app.render.gl.RenderContext;
import app.render.math.GlMatrix;
import app.render.math.ScreenPoint;
import app.render.sprite.PositionedSprite;
import map2.MapCamera;
import map2.RenderEnv;

/**
 * 自分の現在地マーカー.
 */
public class MarkerRenderer {

    /**
     * Set by update from the overlay's class; while null, draw renders nothing.
     */
    private enum Mode {
        LOCATION,

        HEADING
    }

    /**
     * Shared target placeholder for heading mode, where the target is never read.
     */
    public static final NTGeoLocation DEFAULT_LOCATION = new NTGeoLocation();

    protected Context context;

    private Mode mode;

    private boolean enabled;

    private NTGeoLocation location;

    private NTGeoLocation headingLocation;

    private float heading;

    private float alpha;

    private int fillColor;

    private float fillWidth;

    private int outlineColor;

    private float outlineWidth;

    private PointF anchorOffset;

    private PositionedSprite marker;

    private QuadRenderer rectRenderer;

    private PointF center;

    private int iconResId = -1;

    private Bitmap bitmap = null;

    /**
     * Set by update when the icon id or bitmap changes; drawIcon then releases the old sprite
     * before building a new one.
     */
    private boolean dirty = false;

    public MarkerRenderer(Context context) {
        super();
        this.context = context;
        rectRenderer = new QuadRenderer();
        mode = null;
        enabled = false;
        alpha = 1.0f;
        fillColor = Color.WHITE;
        fillWidth = 0f;
        outlineColor = Color.WHITE;
        outlineWidth = 0f;
        iconResId = -1;
        center = new PointF(0f, 0f);
        location = new NTGeoLocation(Defaults.INVALID_LOCATION);
        headingLocation = new NTGeoLocation(Defaults.INVALID_LOCATION);
    }

    /**
     * A resource id takes priority over the bitmap; with neither, no sprite is made.
     */
    private PositionedSprite createMarker(RenderContext bs, RenderEnv re) {
        if (iconResId != -1) {
            return new PositionedSprite(context, bs, iconResId, re.getIconOptions());
        } else if (bitmap != null) {
            Bitmap movedBitmap = bitmap;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // A bitmap whose density differs from the display's is rescaled by their ratio, e.g.
            // 48x48 at 160 dpi on a 480 dpi display becomes 144x144.
            if (displayMetrics.densityDpi != bitmap.getDensity()) {
                double scale = (double) displayMetrics.densityDpi / (double) bitmap.getDensity();
                movedBitmap =
                        Bitmap.createScaledBitmap(bitmap,
                                (int) ((double) bitmap.getWidth() * scale),
                                (int) ((double) bitmap.getHeight() * scale), true);
            }
            return new PositionedSprite(bs, movedBitmap);
        } else {
            return null;
        }
    }

    private void drawIcon(RenderContext bs, RenderEnv re) {
        // The old sprite must be released before its reference is dropped; the step below then
        // builds a sprite from the new source.
        if (dirty) {
            if (marker != null) {
                marker.release(bs);
            }
            dirty = false;
            marker = null;
        }

        if (iconResId == -1 && bitmap == null) {
            return;
        }

        if (marker == null) {
            marker = createMarker(bs, re);
        }

        MapCamera camera = re.getCamera();
        camera.setProjectionPerspective();

        float degrees;
        // In heading mode the angle is the heading minus the camera direction (e.g. 90 - 30 = 60),
        // which makes it relative to the rotated map.
        if (mode == Mode.HEADING) {
            degrees = heading - camera.getDirection();
        } else {
            // Otherwise the angle comes from the ground-plane vector from the location to the
            // target. Since atan only spans -90..90, 90 is added when dx >= 0 and 270 when dx < 0.
            // A target straight to the right gives 0 + 90 = 90; straight to the left gives 0 + 270
            // = 270.
            PointF towardPosition = camera.worldToGround(headingLocation);
            PointF myPosition = camera.worldToGround(location);
            degrees = (float) Math.toDegrees(Math
                    .atan((towardPosition.y - myPosition.y) / (towardPosition.x - myPosition.x)));
            degrees += (0 <= (towardPosition.x - myPosition.x)) ? 90f : 270f;
        }
        // Half the sprite size; drawIconAt uses it as the pivot so the sprite is centred on the
        // location.
        center.set(marker.getWidth() / 2.0f, marker.getHeight() / 2.0f);
        ScreenPoint sp = new ScreenPoint();
        re.getCamera().worldToGround(location, sp);
        drawIconAt(bs, camera, sp, degrees);
    }

    private void drawStripe(RenderContext bs, RenderEnv re) {
        MapCamera camera = re.getCamera();
        camera.setProjectionPerspective();

        // The stripe runs from the target (start) to the location (end), both projected onto the
        // ground plane.
        PointF startPosition = camera.worldToGround(headingLocation);
        PointF endPosition = camera.worldToGround(location);

        float dx = endPosition.x - startPosition.x;
        float dy = endPosition.y - startPosition.y;
        float length = (float) Math.sqrt((dx * dx) + (dy * dy));

        // atan covers only half a turn, so 180 is added when the end lies left of the start.
        float theta = (float) Math.toDegrees(Math.atan((dy) / (dx)));
        if (endPosition.x < startPosition.x) {
            theta += 180f;
        }

        // 線幅を上下に振り分ける
        float remain = fillWidth;
        // ddy takes steps of +1 and udy steps of -1 in turn, and a fractional remainder is rounded
        // outward. A fillWidth of 3 gives ddy 2 and udy -1; 2.5 gives the same (height 3); 0
        // leaves both at 0.
        int ddy = 0;
        int udy = 0;
        while (remain > 0f) {
            if (1f <= remain) {
                ddy = ddy + 1;
                remain = remain - 1f;
            } else {
                ddy = (int) Math.ceil(ddy + remain);
                remain = 0;
            }

            if (1f <= remain) {
                udy = udy - 1;
                remain = remain - 1f;
            } else {
                udy = (int) Math.floor(udy - remain);
                remain = 0;
            }
        }

        // Puts the stripe origin at the start point and turns its x axis along the stripe, so
        // rectangles are length by width in local units.
        GlMatrix matrix = bs.getViewMatrix();
        matrix.loadIdentity();
        matrix.translate(startPosition.x, startPosition.y, 0);
        matrix.rotate(theta, 0, 0, 1);

        bs.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        // The outline rectangle reaches outlineWidth beyond the fill on both sides and is drawn
        // first, so the fill covers its middle.
        if (0 < outlineWidth) {
            drawRect(bs, camera, matrix,
                    new RectF(0, ddy + outlineWidth, length, udy - outlineWidth), outlineColor);
        }
        if (0 < fillWidth) {
            drawRect(bs, camera, matrix, new RectF(0, ddy, length, udy), fillColor);
        }
        // Later drawing runs with ONE / ONE_MINUS_SRC_ALPHA after the stripe's straight-alpha
        // blending.
        bs.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    private void drawRect(RenderContext bs, NTNvProjectionCamera camera, GlMatrix matrix,
            RectF destinationRect, int color) {
        final float r = (float) Color.red(color) / 255f;
        final float g = (float) Color.green(color) / 255f;
        final float b = (float) Color.blue(color) / 255f;
        // Channels are scaled to 0..1, and alpha is also multiplied by the marker alpha: colour
        // alpha 255 with marker alpha 0.5 gives 0.5.
        final float a = ((float) Color.alpha(color) / 255f) * this.alpha;
        rectRenderer.draw(bs, camera, matrix, destinationRect.left, destinationRect.top,
                destinationRect.right, destinationRect.bottom, r, g, b, a);
    }

    private void drawIconAt(RenderContext bs, NTNvProjectionCamera camera, ScreenPoint position,
            float degrees) {
        // Transforms apply right to left: the sprite's centre is moved to the origin, scaled by
        // the anchorOffset components, rotated, then moved to the screen point.
        GlMatrix matrix = bs.getViewMatrix();
        matrix.loadIdentity();
        matrix.translate(position.x, position.y, 0);
        matrix.rotate(degrees, 0, 0, 1);
        matrix.scale(anchorOffset.x, anchorOffset.y, 1);
        matrix.translate(-center.x, -center.y, 0);
        marker.draw(bs, camera, matrix);
    }

    /**
     * Frees the current sprite through the render context; MarkerLayer drops the renderer right
     * after.
     */
    void release(RenderContext bs) {
        if (marker != null) {
            marker.release(bs);
        }
    }

    /**
     * Forgets the sprite without releasing it, so the next drawIcon builds a new one.
     */
    void reset() {
        marker = null;
        dirty = false;
    }

    protected synchronized void draw(RenderContext bs, RenderEnv re) {
        // Nothing is drawn while disabled or fully transparent, or when the location holds no
        // value.
        if (enabled && (alpha != 0)) {
            try {
                if (location.existValue()) {
                    // Location mode also needs a target with a value; the stripe goes first so the
                    // icon lies on top.
                    if (mode == Mode.LOCATION && headingLocation.existValue()) {
                        drawStripe(bs, re);
                        drawIcon(bs, re);

                    } else if (mode == Mode.HEADING) {
                        drawIcon(bs, re);
                    }
                }
            } catch (NullPointerException e) {
                // ヌルエラー
            }
        }
    }

    final void update(RenderEnv re, LocationOverlay overlay) {
        // A null overlay clears the mode so draw renders nothing; an overlay of any other class
        // leaves the previous state as it was.
        if (overlay == null) {
            mode = null;
            return;
        }

        re.getCamera();
        NTFloorData floor = re.getFloorData();

        final boolean enabled = overlay.isEnabled();
        if (overlay instanceof LocationMarker) {
            mode = Mode.LOCATION;
            LocationMarker marker = (LocationMarker) overlay;
            this.enabled = enabled && marker.isActive();
            anchorOffset = marker.getPosition();
            alpha = marker.getAlpha(floor);
            location = marker.getLocation();
            headingLocation = marker.getTargetLocation();
            heading = marker.getHeading();
            fillColor = marker.getFillColor();
            fillWidth = marker.getFillWidth();
            outlineColor = marker.getOutlineColor();
            outlineWidth = marker.getOutlineWidth();
            // Compared by identity: a new id or a different Bitmap object marks the sprite dirty,
            // so drawIcon rebuilds it.
            if (iconResId != marker.getIconResId()) {
                dirty = true;
                iconResId = marker.getIconResId();
            }
            if (bitmap != marker.getBitmap()) {
                dirty = true;
                bitmap = marker.getBitmap();
            }
        } else if (overlay instanceof HeadingMarker) {
            mode = Mode.HEADING;
            HeadingMarker headingMarker = (HeadingMarker) overlay;
            this.enabled = enabled && headingMarker.isActive();
            anchorOffset = headingMarker.getPosition();
            alpha = headingMarker.getAlpha(floor);
            location = headingMarker.getLocation();
            headingLocation = DEFAULT_LOCATION;
            heading = headingMarker.getHeading();
            if (iconResId != headingMarker.getIconResId()) {
                dirty = true;
                iconResId = headingMarker.getIconResId();
            }
            if (bitmap != headingMarker.getBitmap()) {
                dirty = true;
                bitmap = headingMarker.getBitmap();
            }
        }
    }
}
