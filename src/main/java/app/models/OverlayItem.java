/*
 * Base class for a map marker that can be dragged and has an attached callout. It keeps a
 * geographic location, a Button that holds the marker's screen position, touch state and per-state
 * sprites, and a Callout. draw() works out the marker's rotation, zoom-scaled size, the sprite for
 * its current state, its alpha and its offsets, then places the callout; drawProjection() renders
 * both. A drag lifts the marker, moves it with the touch, and on release either moves the location
 * and plays a bounce or slides the marker back. Subclasses get events through abstract hooks,
 * several of them posted to the main thread. The attached OverlayListener converts between map and
 * screen, gives zoom limits and overlap blocking, and is told of every change.
 */
package app.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import animation.Animation2;
import animation.AnimationGroup;
import animation.AnimationParams;
import animation.AnimationParams.InterpolationType;
import animation.DoubleCallback;
import animation.PointCallback;
import animator.Animator.AnimationCallback;
import app.event.TouchEvent;
import app.render.math.ScreenPlacement;
import app.render.math.ScreenPoint;
import map2.MapCamera;
import map2.RenderEnv;
import app.galderel.ArgbColor;
import app.galderel.Range;
import app.render.gl.RenderContext;
import app.render.sprite.Sprite;
import app.traffic.TrafficUtils;
import app.traffic.TrafficUtils.AnchorPosition;
import app.traffic.TrafficUtils.OverlapMode;
import app.traffic.TrafficUtils.RelativePosition;
import app.traffic.TrafficUtils.Visibility;
import widget.Button;
import widget.Button.ButtonListener;
import widget.Button.ButtonState;

import java.util.Arrays;
import java.util.List;

/**
 * Subclasses must supply createBitmap() and the eight event hooks; shared state is guarded by
 * synchronizing on the instance.
 */
abstract public class OverlayItem {

	/**
	 * Both coordinates are Integer.MIN_VALUE; every item starts with a copy of this until
	 * setLocation or updateLocation replaces it.
	 */
	public static final NTGeoLocation EMPTY_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
	/** The screen origin, where callouts and state icons start before they are placed. */
	public static final PointF ORIGIN = new PointF(0.0f, 0.0f);
	/**
	 * The marker is built at this point, and draw and drawProjection skip the item while the
	 * marker still sits here, so nothing shows until setPositionPx moves it.
	 */
	public static final ScreenPoint EMPTY_SCREEN_POINT = new ScreenPoint(Float.MIN_VALUE, Float.MIN_VALUE);
	protected Context context;

	/**
	 * Holds screen position, touch, selection and enabled state, the cached sprite per state, and
	 * the placement rectangle used for bounds and callout anchoring.
	 */
	private final Button marker;
	private final Callout infoWindow;

	/**
	 * Kept as a separate object because updateLocation writes into it with set(), which must not
	 * change the shared EMPTY_LOCATION.
	 */
	private NTGeoLocation location = new NTGeoLocation(EMPTY_LOCATION.getLatitude(), EMPTY_LOCATION.getLongitude());

	private boolean flipped = false;
	/**
	 * Added to the marker rotation on every draw, whether or not the item is rotatable.
	 */
	private float rotationOffset = 0.0f;
	/**
	 * Used only when rotatable: the drawn rotation is bearing minus camera direction, e.g. bearing
	 * 90 and camera 30 give 60.
	 */
	private float bearing = 0.0f;
	private boolean rotatable = false;
	/**
	 * Multiplied by scaleFactor before it is passed to setScaleXY on each draw.
	 */
	private float scale = 1.0f;
	/**
	 * Size factor at the lowest zoom level in getZoomRatio; the value 1 turns zoom scaling off.
	 */
	private float zoomScale = 1.0f;
	/**
	 * anchor and offset are added together and passed as the marker's pixel offset on each draw.
	 */
	private PointF anchor = new PointF();
	/**
	 * Changed over time by the pan and bounce animations and read again on the next draw.
	 */
	private PointF offset = new PointF();
	private int angle = 0;
	private boolean dragging = false;
	private float scaleFactor = 1.0f;
	/**
	 * When null, isInZoomRange accepts any zoom and getZoomRatio uses the listener's limits.
	 */
	private Range zoomRange;

	private float alpha = 1.0f;
	private ArgbColor tintNormal = new ArgbColor(Color.RED);
	private ArgbColor tintSelected = new ArgbColor(Color.WHITE);

	/**
	 * Set to 40 dp in the constructor; it is how far the marker is lifted while dragged and the
	 * height of the bounce.
	 */
	private float offsetPx = 0;
	private String label = "";
	private String subLabel = "";
	/**
	 * -1 means no resource. For each state the resource IDs and bitmaps exclude each other,
	 * because each setter clears the other kind.
	 */
	private int normalResId = -1;
	private int pressedResId = -1;
	private int selectedResId = -1;
	private int disabledResId = -1;
	private Bitmap normalBitmap = null;
	private Bitmap pressedBitmap = null;
	private Bitmap selectedBitmap = null;
	private Bitmap disabledBitmap = null;
	private TrafficUtils.OverlapMode mode = TrafficUtils.OverlapMode.NONE;
	private Visibility visibility = Visibility.VISIBLE;

	private NTFloorData floorData;

	private List<TrafficUtils.RelativePosition> anchorTypes;
	/**
	 * Set by the image setters; the next draw releases the marker's cached sprites so they are
	 * rebuilt from the new images.
	 */
	private boolean dirty = false;
	/**
	 * May be null; every use checks it first, so an unattached item still works but sends no
	 * notifications.
	 */
	OverlayListener listener;

	private Animation2 panAnimation;
	private AnimationGroup bounceAnimation;
	/**
	 * Bound to the main looper; callout and animation-end callbacks use it to run the subclass
	 * hooks on the main thread.
	 */
	private Handler handler;

	public OverlayItem(final Context context) {
		this.context = context;
		final float density = context.getResources().getDisplayMetrics().density;
		// For example, a density of 2.0 gives offsetPx 80.
		this.offsetPx = 40.0f * density;
		this.marker = createMarker();
		this.infoWindow = createInfoListener();

		// Fixed order of the four sides offered by getAnchorTypes; the list comes from
		// Arrays.asList, so it has a fixed size.
		this.anchorTypes = Arrays.asList(RelativePosition.LEFT_OF, RelativePosition.RIGHT_OF,
								RelativePosition.ABOVE, RelativePosition.BELOW);
		this.handler = new Handler(Looper.getMainLooper());

		// Items start untouchable, so no drag can begin until setTouchable(true) is called.
		this.setTouchable(false);
	}

	/**
	 * When the state has no image, the subclass's createBitmap() is uploaded as a sprite and then
	 * recycled, so createBitmap must return a new bitmap each time rather than one it keeps.
	 */
	private final Sprite buildDrawable(final RenderContext env, final RenderEnv src, final ButtonState state) {
		if (!this.hasStateImage(state)) {
			Bitmap bitmap = createBitmap();
			Sprite sprite = Sprite.factory.createFromBitmap(env, bitmap);
			bitmap.recycle();
			return sprite;
		} else {
			Sprite sprite = null;
			switch (state) {
			case NORMAL:
				sprite = this.loadStateDrawable(env, src, this.normalResId, this.normalBitmap);
				break;
			case PRESSED:
				sprite = this.loadStateDrawable(env, src, this.pressedResId, this.pressedBitmap);
				break;
			case SELECTED:
				sprite = this.loadStateDrawable(env, src, this.selectedResId, this.selectedBitmap);
				break;
			case DISABLED:
				sprite = this.loadStateDrawable(env, src, this.disabledResId, this.disabledBitmap);
				break;
			}
			return sprite;
		}
	}

	/**
	 * Priority is DISABLED, then PRESSED, then SELECTED, then NORMAL, and a state is chosen only
	 * if it has an image. For example, a selected and pressed marker with a pressed image gives
	 * PRESSED, and without one gives SELECTED.
	 */
	private ButtonState currentState() {
		if (!this.marker.isEnabled() && this.hasStateImage(ButtonState.DISABLED)) {
			return ButtonState.DISABLED;
		}
		switch (this.marker.getState()) {
		case PRESSED:
			if (this.hasStateImage(ButtonState.PRESSED)) {
				return ButtonState.PRESSED;
			}
			break;
		default:
			break;
		}
		if (this.marker.isSelected() && this.hasStateImage(ButtonState.SELECTED)) {
			return ButtonState.SELECTED;
		}
		return ButtonState.NORMAL;
	}

	/**
	 * A state has an image when it has either a resource ID other than -1 or a non-null bitmap.
	 */
	private boolean hasStateImage(final ButtonState state) {
		boolean hasImage = false;
		switch (state) {
		case NORMAL:
			hasImage = (this.normalResId != -1 || this.normalBitmap != null);
			break;
		case PRESSED:
			hasImage = (this.pressedResId != -1 || this.pressedBitmap != null);
			break;
		case SELECTED:
			hasImage = (this.selectedResId != -1 || this.selectedBitmap != null);
			break;
		case DISABLED:
			hasImage = (this.disabledResId != -1 || this.disabledBitmap != null);
			break;
		}
		return hasImage;
	}

	private void clearBitmaps() {
		this.normalBitmap = null;
		this.pressedBitmap = null;
		this.selectedBitmap = null;
		this.disabledBitmap = null;
	}

	private void clearResIds() {
		this.normalResId = -1;
		this.pressedResId = -1;
		this.selectedResId = -1;
		this.disabledResId = -1;
	}

	/**
	 * A resource ID wins over a bitmap and is loaded at the render scale; returns null when
	 * neither is set.
	 */
	private Sprite loadStateDrawable(final RenderContext env, final RenderEnv src, final int resId, final Bitmap bitmap) {
		Sprite sprite = null;
		if (resId != -1) {
			sprite = Sprite.factory.createFromResource(context, env, resId, src.getScale());
		} else if (bitmap != null) {
			Bitmap input = bitmap;
			final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			// Rescale the bitmap to the screen density when it was made for another one
			if (metrics.densityDpi != input.getDensity()) {
				// For example, a 30x20 bitmap made for 160 dpi on a 480 dpi screen gives a ratio
				// of 3 and becomes 90x60.
				double ratio = (double)metrics.densityDpi / (double)input.getDensity();
				input = Bitmap.createScaledBitmap(input,
						(int)(input.getWidth() * ratio),
						(int)(input.getHeight() * ratio), true);
			}

			sprite = Sprite.factory.createFromBitmap(env, input);
		}
		return sprite;
	}

	/**
	 * A balloon click calls onTap directly, while position changes and dismissals are posted to
	 * the main thread as onAnchorClick and onLongTap; callout updates are passed on to the
	 * listener.
	 */
	private Callout createInfoListener() {
		Callout callout = new Callout();
		callout.setListener(new Callout.CalloutListener() {
			@Override
			public void onBalloonClick() {
				OverlayItem.this.onTap();
			}

			@Override
			public void onPositionChange(final RelativePosition position,
					final View view) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						OverlayItem.this.onAnchorClick(position, view);
					}
				});
			}
			@Override
			public void onBalloonDismiss() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						OverlayItem.this.onLongTap();
					}
				});
			}
			@Override
			public void onUpdate() {
				notifyChanged();
			}
		});
		return callout;
	}

	/**
	 * Wires up dragging: press and move follow the touch, and release finishes the drop through
	 * the listener.
	 */
	private Button createMarker() {
		Button button = new Button(EMPTY_SCREEN_POINT.x, EMPTY_SCREEN_POINT.y);
		button.setListener(new ButtonListener() {
			@Override
			public void onPress(final Button btn, final ScreenPoint position) {
				OverlayItem.this.dragging = true;
				if (panAnimation != null && !panAnimation.isRunning()) {
					panAnimation.cancel();
				}
				if (bounceAnimation != null && !bounceAnimation.isRunning()) {
					bounceAnimation.cancel();
				}
				// The marker sits offsetPx above the touch point, and onMove keeps the same lift,
				// so it stays the same distance above the touch while dragged.
				btn.setPosition(position.x, position.y - OverlayItem.this.offsetPx);
				OverlayItem.this.onDragStart();
			}
			@Override
			public void onUpdate(final Button btn) {
				notifyChanged();
			}
			@Override
			public void onTap(final Button btn) {
				OverlayItem.this.onMarkerTap();
			}
			@Override
			public void onMove(final Button btn, final ScreenPoint position) {
				btn.setPosition(position.x, position.y - OverlayItem.this.offsetPx);
				OverlayItem.this.onDrag();
				notifyChanged();
			}
			@Override
			public void onRelease(final Button btn) {
				// Cleared before the listener is checked, so dragging ends even when no listener
				// is attached.
				OverlayItem.this.dragging = false;
				final PointF pos = btn.getPositionPx();
				OverlayListener listener = OverlayItem.this.listener;

				if (listener != null) {
					// Dropped inside the map: move there and bounce; otherwise slide back
					if (listener.containsPoint(pos.x, pos.y)) {
						NTGeoLocation location = listener.pointToLocation(
								new PointF(pos.x, pos.y));
						// setLocation notifies the listener, so the marker is redrawn at the new
						// location while the bounce plays.
						setLocation(location);
						bounceAnimation = createBounceAnimation();
						listener.startAnimation(bounceAnimation);
					} else {
						// For example, a drop at (500,300) whose stored location maps to (200,100)
						// starts the offset at (300,200), and the pan brings it to (0,0).
						PointF point = listener.locationToPoint(getLocationCopy());
						panAnimation = createPanAnimation(
								new PointF(pos.x - point.x, pos.y - point.y));
						listener.startAnimation(panAnimation);
					}
				}
			}
			@Override
			public void onCancel(final Button btn) {
			}
		});
		return button;
	}

	/**
	 * Sets offset to the start value at once, so the frame before the first update already draws
	 * at the drop point. The callback then eases it to zero over 300 ms and posts onPanEnd when it
	 * ends.
	 */
	private Animation2 createPanAnimation(final PointF target) {
		AnimationParams params = new AnimationParams(300,
				InterpolationType.EASE_OUT);
		offset.set(target);
		PointCallback callback = new PointCallback(target,
				new PointF(0, 0));
		callback.setDuration(params.getDuration());
		callback.setInterpolation(params.getInterpolation());
		callback.setUpdateListener(new PointCallback.UpdateListener() {
			@Override
			public void onUpdate(PointF y) {
				OverlayItem.this.offset.set(y);
			}
		});
		callback.setCallback(new AnimationCallback() {
			@Override
			public void onStart() {}
			@Override
			public void onCancel() {}
			@Override
			public void onEnd() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						OverlayItem.this.onPanEnd();
					}
				});
			}
		});
		return callback;
	}

	/**
	 * Rises from 0 to offsetPx over 100 ms, then falls back to 0 over 200 ms, both linear. The
	 * value is negated into offset.y so the marker moves up on screen; with offsetPx 80 the peak
	 * offset is (0,-80).
	 */
	private AnimationGroup createBounceAnimation() {
		AnimationGroup group = new AnimationGroup();
		AnimationParams params = new AnimationParams(300,
				InterpolationType.LINEAR);
		DoubleCallback up = new DoubleCallback(0, offsetPx);
		up.setDuration(params.getDuration() / 3);
		up.setInterpolation(params.getInterpolation());
		up.setUpdateListener(new DoubleCallback.UpdateListener() {
			@Override
			public void onUpdate(double y) {
				OverlayItem.this.offset.set(0, (float)-y);
			}
		});
		DoubleCallback down = new DoubleCallback(offsetPx, 0);
		down.setDuration(params.getDuration() * 2 / 3);
		// Makes the fall start exactly where the rise ends.
		down.setStartValue(up.getEndValue());
		down.setInterpolation(params.getInterpolation());
		down.setUpdateListener(new DoubleCallback.UpdateListener() {
			@Override
			public void onUpdate(double y) {
				OverlayItem.this.offset.set(0, (float)-y);
			}
		});
		group.add(up);
		group.add(down);
		group.setCallback(new AnimationCallback() {
			@Override
			public void onStart() {}
			@Override
			public void onCancel() {}
			@Override
			public void onEnd() {
				// onBounceEnd runs on the main thread, not on the thread that finishes the
				// animation.
				handler.post(new Runnable() {
					@Override
					public void run() {
						OverlayItem.this.onBounceEnd();
					}
				});
			};
		});
		return group;
	}

	final NTGeoLocation getLocationCopy() {
		// Returns a new object, so callers cannot change the item's location through it.
		return new NTGeoLocation(this.location);
	}

	final void setPositionPx(final ScreenPoint px) {
		this.marker.setPositionPx(px);
	}

	final int getLongitudeMs() {
		return this.location.getLongitudeMillSec();
	}

	public final void setAngle(final int angle) {
		this.angle = angle;
		this.notifyChanged();
	}

	public final synchronized void setFlipped(final boolean state) {
		this.flipped = state;
		this.notifyChanged();
	}

	final void setInfoWindowAnchor(RelativePosition position) {
		this.infoWindow.setPosition(position);
	}

	final synchronized PointF getAnchorPoint() {
		PointF pos = this.marker.getAnchorPoint();
		// Copied so callers cannot change the marker's own point.
		return new PointF(pos.x, pos.y);
	}

	public final synchronized void setRotatable(final boolean rotatable) {
		this.rotatable = rotatable;
		this.notifyChanged();
	}

	final ScreenPoint getPosition() {
		return new ScreenPoint(this.marker.getPositionPx());
	}

	public final synchronized void setScalable(final boolean scalable) {
		this.marker.setScalable(scalable);
	}

	public final int getAngle() {
		return this.angle;
	}

	public final synchronized void setRotateEnabled(final boolean enabled) {
		this.marker.setRotateEnabled(enabled);
	}

	public final synchronized float getScale() {
		return this.scale;
	}

	/**
	 * Tests only the callout, not the marker.
	 */
	final synchronized boolean hitTest(final TouchEvent event) {
		return this.infoWindow.dispatchTouch(event);
	}

	/**
	 * Turns the marker's placement (origin plus width and height) into a screen rectangle.
	 */
	final RectF getBounds() {
		final ScreenPlacement placement = this.marker.getPlacement();
		return new RectF(placement.origin.x, placement.origin.y,
				placement.origin.x + placement.width,
				placement.origin.y + placement.height);
	}

	final boolean isHitAmong(final TouchEvent e, final TouchEvent cloned) {
		return this.checkHit(e, cloned);
	}

	protected final void notifyChanged() {
		if (this.listener != null) {
			this.listener.onChangeStatus();
		}
	}

	boolean isOverlapping(TouchEvent event) {
		return this.marker.isHit(event);
	}

	void onPreDraw(final RenderEnv env) {}

	/**
	 * When flipped, the caller's alternate cloned event is tested instead of the original.
	 */
	boolean checkHit(final TouchEvent e, final TouchEvent cloned) {
		TouchEvent event = e;
		if (this.flipped) {
			event = cloned;
		}
		return this.isOverlapping(event);
	}

	final boolean isInfoHiding() {
		return this.infoWindow.isHiding();
	}

	public final boolean isTouchable() {
		return this.marker.isTouchable();
	}

	public final synchronized boolean isEnabled() {
		return this.marker.isEnabled();
	}

	final boolean isDragging() {
		return this.dragging;
	}

	public final synchronized boolean isFlipped() {
		return this.flipped;
	}

	public final synchronized boolean isRotatable() {
		return this.rotatable;
	}

	/**
	 * A null floor counts as outdoors. Both null gives true; one null matches only a floor that is
	 * not indoor; otherwise the floor IDs are compared.
	 */
	final boolean isOnSameFloor(NTFloorData floorData) {
		if (floorData == null) {
			return this.floorData == null ? true : !this.floorData.isIndoor();
		}
		if (this.floorData == null) {
			return !floorData.isIndoor();
		}
		return floorData.getFloorID() == this.floorData.getFloorID();
	}

	public final boolean isSelected() {
		return this.marker.isSelected();
	}

	public final boolean isInfoWindowVisible() {
		return this.infoWindow.isEnabled();
	}

	final boolean isInZoomRange(final float zoom) {
		if (this.zoomRange == null) {
			return true;
		}
		return this.zoomRange.contains(zoom);
	}

	public final boolean isMarkerVisible() {
		return this.marker.isVisible();
	}

	abstract void onTap();
	abstract void onLongTap();
	abstract void onAnchorClick(final RelativePosition position, final View view);
	abstract void onMarkerTap();
	abstract void onDrag();
	abstract void onPanEnd();
	abstract void onBounceEnd();
	abstract void onDragStart();

	/**
	 * Also clears dirty, so image changes still pending are not turned into a sprite release on
	 * the next draw.
	 */
	void reset() {
		this.marker.reset();
		this.infoWindow.reset();
		this.dirty = false;
	}

	/**
	 * Order matters: transforms are set first, cached sprites are released if dirty, and the
	 * sprite is then fetched or built, so it always matches the current images and state.
	 */
	void draw(final RenderContext env, final RenderEnv src) {
		if (!this.marker.isVisible() || EMPTY_SCREEN_POINT.equals(this.marker.getPositionPx())) {
			return;
		}

		synchronized (this) {
			MapCamera camera = src.getCamera();
			float degrees = camera.getDirection();
			float rot = 0.0f;
			if (this.rotatable) {
				rot = this.bearing - degrees;
			}
			this.marker.setRotation(rot + this.rotationOffset);
			final float ratio = this.getZoomRatio(camera.getTileZoomLevel());
			this.marker.setScale(ratio, ratio);
			this.marker.setScaleXY(this.scale * this.scaleFactor, this.scale * this.scaleFactor);

			// After the release, the state's sprite is null, so it is rebuilt below from the new
			// images.
			if (this.dirty) {
				this.marker.release(env);
				this.dirty = false;
			}

			final ButtonState state = this.currentState();
			Sprite sprite = (Sprite) this.marker.getStateSprite(state);
			// Sprites are built lazily, only for the state being drawn, and cached on the marker.
			if (sprite == null) {
				sprite = this.buildDrawable(env, src, state);
				this.marker.setStateSprite(sprite, state);
			}

			sprite.setTint(this.tintNormal, this.tintSelected);
			sprite.setAlpha(this.alpha);

			// This per-draw marker alpha is separate from the item's alpha field on the sprite: it
			// is 0.4 only when the map shows another floor and visibility is TRANCELUCENT,
			// otherwise 1.
			float alpha = 1.0f;
			if (!isOnSameFloor(src.getFloorData())
					&& (this.visibility == Visibility.TRANCELUCENT)) {
				alpha = 0.4f;
			}

			this.marker.setAlpha(alpha);
			this.marker.setOffsetPx(anchor.x + offset.x, anchor.y + offset.y);
			this.marker.invalidate();
			// Runs after invalidate so the callout is anchored using the marker's current
			// placement.
			this.updateInfoWindowPosition(camera, isFlipped());
		}
	}

	/**
	 * Picks a point on the marker's edge facing the callout, or its centre for OVER and unlisted
	 * sides. For example, origin (100,200) with size 40x60 and RIGHT_OF gives (140,230).
	 */
	final synchronized void updateInfoWindowPosition(final NTNvGLCamera camera,
			final boolean flipped) {
		if (!this.infoWindow.hasView()) {
			return;
		}
		if (!this.infoWindow.isEnabled()) {
			return;
		}

		final ScreenPlacement placement = this.marker.getPlacement();
		float x = placement.origin.x + placement.width / 2.0f;
		float y = placement.origin.y + placement.height / 2.0f;
		switch (this.infoWindow.getPosition()) {
		case LEFT_OF:
			x = placement.origin.x;
			break;
		case RIGHT_OF:
			x = placement.origin.x + placement.width;
			break;
		case ABOVE:
			y = placement.origin.y;
			break;
		case BELOW:
			y = placement.origin.y + placement.height;
			break;
		case OVER:
			x = placement.origin.x + placement.width / 2.0f;
			y = placement.origin.y + placement.height / 2.0f;
			break;
		default:
			break;
		}

		ScreenPoint point;
		if (flipped) {
			// When flipped, the point is mapped through the camera's groundToClient before it is
			// used.
			PointF temp = camera.groundToClient(new PointF(x, y));
			point = new ScreenPoint(temp.x, temp.y);
		} else {
			point = new ScreenPoint(x, y);
		}
		this.infoWindow.setOffset(point);
	}

	/**
	 * When flipped, the marker is drawn with a perspective projection, and ortho 2D is set again
	 * before the callout is drawn.
	 */
	void drawProjection(final RenderContext env, final RenderEnv src) {
		if (!this.marker.isVisible() || EMPTY_SCREEN_POINT.equals(this.marker.getPositionPx())) {
			return;
		}

		synchronized (this) {
			NTNvProjectionCamera camera = src.getCamera();
			if (this.isFlipped()) {
				camera.setProjectionPerspective();
			}
			this.marker.draw(env, camera);
			if (this.isFlipped()) {
				camera.setProjectionOrtho2D();
			}
			this.drawWithCamera(env, camera);
		}
	}

	final synchronized void drawWithCamera(final RenderContext env,
			final NTNvProjectionCamera camera) {

		if (!this.infoWindow.hasView()) {
			return;
		}

		if (!this.infoWindow.isEnabled()) {
			return;
		}

		// Overlap blocking is checked only when a mode other than NONE is set and a listener is
		// attached.
		if (this.mode != OverlapMode.NONE && this.listener != null) {
			if (this.listener.isBlocked(this)) {
				// The hiding flag is reported by isInfoHiding and is cleared again on the next
				// draw that is not blocked.
				this.infoWindow.setHiding(true);
				return;
			}
		}

		this.infoWindow.setHiding(false);
		this.infoWindow.draw(this.context, env, camera);
		this.infoWindow.finishPending();
	}

	/**
	 * Returns 1 when zoomScale is 1, when there is no listener, when either limit is negative or
	 * when max is not above min; zoomRange limits override the listener's.
	 */
	final synchronized float getZoomRatio(final float zoom) {
		float z = 1.0f;
		if (this.zoomScale == 1.0f) {
			return z;
		}
		if (this.listener == null) {
			return z;
		}

		float max = this.listener.getMaxZoomLevel();
		float min = this.listener.getMinZoomLevel();
		if (this.zoomRange != null) {
			max = this.zoomRange.getMax();
			min = this.zoomRange.getMin();
		}
		float navi = max - min;
		if (max < 0 || min < 0 || navi <= 0) {
			return z;
		}
		// Linear from zoomScale at the minimum zoom level to 1 at the maximum
		z = (1.0f - this.zoomScale) / navi * (zoom - min) + this.zoomScale;
		return z;
	}

	final synchronized void setBearing(final float bearing) {
		this.bearing = bearing;
	}

	public final synchronized void setInfoWindowEnabled(final boolean enabled) {
		this.infoWindow.setVisible(enabled);
	}

	public final synchronized void setTouchable(final boolean touchable) {
		this.marker.setTouchable(touchable);
	}

	abstract Bitmap createBitmap();

	public final synchronized void setSelectable(final boolean selectable) {
		this.marker.setSelectable(selectable);
	}

	final void setBounds(final ScreenPlacement placement) {
		this.marker.setBounds(placement);
	}

	synchronized void release(final RenderContext env) {
		this.marker.release(env);
		this.infoWindow.release(env);
	}

	final synchronized void setSticky(final boolean sticky) {
		this.marker.setSticky(sticky);
	}

	final synchronized float getBearing() {
		return this.bearing;
	}

	public final synchronized void setStyle(final AnchorPosition style) {
		this.marker.setAnchorPosition(style);
	}

	List<RelativePosition> getAnchorTypes() {
		return this.anchorTypes;
	}

	/**
	 * Clears every state's resource ID but keeps the other state bitmaps.
	 */
	public final synchronized void setNormalBitmap(final Bitmap bitmap) {
		this.clearResIds();
		this.normalBitmap = bitmap;
		this.dirty = true;
		this.notifyChanged();
	}

	public final OverlapMode getMode() {
		return this.mode;
	}

	/**
	 * Null arguments leave those states without images, so currentState skips them.
	 */
	public final synchronized void setStateBitmaps(final Bitmap normal, final Bitmap pressed,
			final Bitmap selected, final Bitmap disabled) {
		this.clearResIds();
		this.normalBitmap = normal;
		this.pressedBitmap = pressed;
		this.selectedBitmap = selected;
		this.disabledBitmap = disabled;
		this.dirty = true;
		this.notifyChanged();
	}

	public final synchronized RectF getInfoBounds() {
		return this.infoWindow.getBounds();
	}

	/**
	 * Clears every state's bitmap but keeps the other states' resource IDs.
	 */
	public final synchronized void setNormalResId(final int resId) {
		this.clearBitmaps();
		this.normalResId = resId;
		this.dirty = true;
		this.notifyChanged();
	}

	public final synchronized void setStateResIds(final int normal, final int pressed,
			final int selected, final int disabled) {
		this.clearBitmaps();
		this.normalResId = normal;
		this.pressedResId = pressed;
		this.selectedResId = selected;
		this.disabledResId = disabled;
		this.dirty = true;
		this.notifyChanged();
	}

	final synchronized void setFocusable(final boolean focus) {
		this.marker.setFocusable(focus);
	}

	final synchronized void setLocation(final NTGeoLocation location) {
		this.updateLocation(location, true);
	}

	/**
	 * Copies the values into the item's own location object; passing false skips the change
	 * notification.
	 */
	protected final synchronized void updateLocation(final NTGeoLocation location, final boolean update) {
		this.location.set(location);
		if (update) {
			this.notifyChanged();
		}
	}

	public final Visibility getVisibility() {
		return this.visibility;
	}

	final synchronized void setAnchor(PointF anchor) {
		this.anchor.set(anchor);
	}

	final int getLatitudeMs() {
		return this.location.getLatitudeMillSec();
	}

	final void setListener(final OverlayListener listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by the map layer that hosts the item; the item calls it for screen and location
	 * conversion, drop tests, animation playback, zoom limits, overlap checks and change notices.
	 */
	static interface OverlayListener {
		public boolean containsPoint(final float x, final float y);
		public void onChangeStatus();
		public PointF locationToPoint(final NTGeoLocation location);
		public void startAnimation(final Animation2 animation);
		public NTGeoLocation pointToLocation(final PointF point);
		public float getMinZoomLevel();
		public float getMaxZoomLevel();
		public boolean isBlocked(final OverlayItem item);
	}
}
