/*
 * Wraps an Android View as a map balloon: the view is drawn off-screen into a bitmap, turned into
 * a sprite for the balloon button, and a tinted copy serves as the pressed image. Sprites are
 * built lazily inside draw, which first reports any change of relative position, then builds
 * missing sprites, draws the balloon and finally draws the child StateIcons at the balloon's
 * placement. Touches go to the children first and then to the balloon. Events reach the owner
 * through CalloutListener, and runSilently suppresses update notices while setPosition re-anchors
 * the balloon.
 */
package app.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.event.TouchEvent;
import app.map.icon.MarkerIcons;
import app.render.gl.RenderContext;
import app.render.sprite.PositionedSprite;
import app.traffic.TrafficUtils;
import app.traffic.TrafficUtils.AnchorPosition;
import app.traffic.TrafficUtils.RelativePosition;
import widget.Button;
import widget.Button.ButtonListener;
import widget.Button.ButtonState;
import app.render.math.ScreenPlacement;
import app.render.math.ScreenPoint;

import java.util.LinkedList;
import java.util.List;

public class Callout {
	
	/**
	 * Callbacks sent to the owner: onUpdate from notifyUpdate, onPositionChange from draw,
	 * onBalloonClick when the balloon is tapped, and onBalloonDismiss from finishPending.
	 */
	interface CalloutListener {
		
		void onUpdate();
		
		void onPositionChange(RelativePosition position, View view);
		
		void onBalloonClick();
		
		void onBalloonDismiss();
		
	}
	
	/**
	 * Set with the balloon's visibility (OverlayItem.setInfoWindowEnabled). Gates setHiding: while
	 * false, calls to setHiding are ignored.
	 */
	private boolean enabled = false;
	
	/**
	 * While true, draw and dispatchTouch return at once, so the callout neither renders nor takes
	 * touches.
	 */
	private boolean hiding = false;
	
	private CalloutListener listener;
	
	/**
	 * True only inside runSilently, where it makes notifyUpdate drop its call.
	 */
	private boolean updating = false;
	
	/**
	 * When true, finishPending marks every child dirty and reports a dismissal, then clears it.
	 */
	private boolean pendingDraw = false;
	
	/**
	 * When true, the next drawState releases the balloon's sprites so they are rebuilt from the
	 * view; reset also clears it.
	 */
	private boolean pendingLayout = false;
	
	/**
	 * ARGB color that MarkerIcons.tint applies to the view bitmap to make the pressed sprite.
	 */
	private int tintColor = 0x7F0000FF;
	
	/**
	 * Position seen at the previous draw; it starts null, so the first draw not skipped by hiding
	 * always reports the position.
	 */
	private TrafficUtils.RelativePosition lastPosition;
	
	/**
	 * The balloon starts anchored at BOTTOM, which matches the ABOVE default given to position.
	 */
	private final Button balloon = createBalloon();
	
	private RelativePosition defaultPosition = RelativePosition.ABOVE;
	
	private RelativePosition position = defaultPosition;
	
	/**
	 * Every traversal locks this list itself, separately from the callout's own monitor.
	 */
	private final List<StateIcon> children = new LinkedList<>();
	
	/**
	 * Source of the balloon image; while null, drawState skips the balloon and both render methods
	 * return null.
	 */
	private View view = null;
	
	private final void notifyUpdate() {
		if (updating) {
			return;
		}
		if (listener != null) {
			listener.onUpdate();
		}
	}
	
	/**
	 * Returns null when there is no view or it measures to zero size; the bitmap is recycled once
	 * the sprite has been built from it.
	 */
	private final PositionedSprite renderNormal(RenderContext renderContext) {
		PositionedSprite sprite = null;
		Bitmap base = renderViewToBitmap(view);
		if (base != null) {
			sprite = new PositionedSprite(renderContext, base);
			base.recycle();
		}
		return sprite;
	}
	
	private final PositionedSprite renderPressed(RenderContext renderContext) {
		PositionedSprite sprite = null;
		Bitmap base = renderViewToBitmap(view);
		if (base != null) {
			// The tinted bitmap and the untinted base are both recycled after the pressed sprite
			// is built from the tinted one.
			Bitmap pressed = MarkerIcons.tint(base, tintColor);
			sprite = new PositionedSprite(renderContext, pressed);
			pressed.recycle();
			base.recycle();
		}
		return sprite;
	}
	
	/**
	 * Attaches the view to a temporary FrameLayout to measure, lay out and draw it onto an
	 * ARGB_8888 bitmap sized to the measured width and height; a zero width or height yields null.
	 */
	private Bitmap renderViewToBitmap(View view) {
		if (view == null) {
			return null;
		}
		final FrameLayout container = new FrameLayout(view.getContext());
		container.addView(view);
		container.measure(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		Bitmap base = null;
		if (container.getMeasuredWidth() > 0 && container.getMeasuredHeight() > 0) {
			base = Bitmap.createBitmap(container.getMeasuredWidth(), container.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(base);
			container.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
			container.draw(canvas);
		}
		// A View can have only one parent, so without this the next render's addView on the same
		// view would throw.
		container.removeView(view);
		return base;
	}
	
	/**
	 * The balloon is neither clickable nor touchable nor sticky; a tap is forwarded as
	 * onBalloonClick and button updates go through notifyUpdate.
	 */
	private Button createBalloon() {
		final PointF origin = OverlayItem.ORIGIN;
		final Button button = new Button(origin.x, origin.y);
		button.setAnchorPosition(AnchorPosition.BOTTOM);
		button.setClickable(false);
		button.setTouchable(false);
		button.setSticky(false);
		
		button.setListener(new ButtonListener() {
			
			@Override
			public void onUpdate(Button b) {
				notifyUpdate();
			}
			
			@Override
			public void onTap(Button b) {
				if (listener != null) {
					listener.onBalloonClick();
				}
			}
			
			@Override
			public void onRelease(Button b) {
			}
			
			@Override
			public void onPress(Button b, ScreenPoint point) {
			}
			
			@Override
			public void onMove(Button b, ScreenPoint point) {
			}
			
			@Override
			public void onCancel(Button b) {
			}
		});
		return button;
	}
	
	/**
	 * Children are brought up to date even when there is no view or the balloon is hidden; only
	 * the balloon part returns early.
	 */
	private void drawState(RenderContext renderContext, Context context) {
		synchronized (children) {
			for (StateIcon child : children) {
				child.drawState(renderContext, context);
			}
		}
		if (view == null || !balloon.isVisible()) {
			return;
		}
		// Releasing here drops the cached sprites, so the checks below find them null and render
		// the view again.
		if (pendingLayout) {
			balloon.release(renderContext);
			pendingLayout = false;
		}
		// getState yields only NORMAL or PRESSED, so these two cases cover it; a sprite is built
		// only when that state has none yet.
		switch (getState()) {
		
		case NORMAL:
			if (balloon.getStateSprite(ButtonState.NORMAL) == null) {
				final PositionedSprite normal = renderNormal(renderContext);
				if (normal != null) {
					balloon.setStateSprite(normal, ButtonState.NORMAL);
				} else {
					// Rendering failed, for example because the view measured to zero, so the
					// owner is told to update and the next draw tries again.
					notifyUpdate();
				}
			}
			break;
		
		case PRESSED:
			if (balloon.getStateSprite(ButtonState.PRESSED) == null) {
				final PositionedSprite pressed = renderPressed(renderContext);
				if (pressed != null) {
					balloon.setStateSprite(pressed, ButtonState.PRESSED);
				} else {
					notifyUpdate();
				}
			}
			break;
		}
	}
	
	/**
	 * Synchronized so that two silent runs cannot interleave their set and clear of the updating
	 * flag.
	 */
	private synchronized void runSilently(Runnable runnable) {
		updating = true;
		runnable.run();
		updating = false;
	}
	
	final void finishPending() {
		if (pendingDraw) {
			synchronized (children) {
				for (StateIcon child : children) {
					child.markDirty();
				}
			}
			if (listener != null) {
				listener.onBalloonDismiss();
			}
			pendingDraw = false;
		}
	}
	
	/**
	 * Hides every child, resets the balloon and drops any queued re-layout.
	 */
	final void reset() {
		synchronized (children) {
			for (StateIcon child : children) {
				child.hide();
			}
		}
		balloon.reset();
		pendingLayout = false;
	}
	
	/**
	 * Frees the GL resources of all children and of the balloon through the given render context.
	 */
	final synchronized void release(RenderContext renderContext) {
		synchronized (children) {
			for (StateIcon child : children) {
				child.recycle(renderContext);
			}
		}
		balloon.release(renderContext);
	}
	
	/**
	 * Gets the state of the button.
	 * @return the state
	 */
	public ButtonState getState() {
		// Only the pressed and normal sprites are ever rendered, so every other balloon state is
		// reported as NORMAL.
		switch (balloon.getState()) {
		
		case PRESSED:
			return ButtonState.PRESSED;
			
		default:
			return ButtonState.NORMAL;
		}
	}
	
	/**
	 * Gets the sprite bounds.
	 * @return the bounds
	 */
	public final synchronized RectF getBounds() {
		// Converts the placement to edges; for example, origin (10, 20) with width 30 and height
		// 40 gives RectF(10, 20, 40, 60).
		final ScreenPlacement placement = balloon.getPlacement();
		return new RectF(placement.origin.x, placement.origin.y,
				placement.origin.x + placement.width, placement.origin.y + placement.height);
	}
	
	final TrafficUtils.RelativePosition getPosition() {
		return position;
	}
	
	public synchronized boolean hasView() {
		return (view != null);
	}
	
	final boolean isHiding() {
		return hiding;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * drawState runs before the balloon is drawn because it is what builds the sprite the check
	 * below needs.
	 */
	final void draw(Context context, RenderContext renderContext, NTNvProjectionCamera camera) {
	if (hiding) {
		return;
	}
	if (lastPosition != position) {
		listener.onPositionChange(position, view);
	}
	lastPosition = position;
	drawState(renderContext, context);
	if (balloon.isVisible() && balloon.getSprite() != null) {
		// draw the balloon
		balloon.draw(renderContext, camera);
	}
	// Children are drawn after the balloon and placed from its current placement, so they sit on
	// top of it.
	synchronized (children) {
		for (StateIcon child : children) {
			child.drawAt(renderContext, camera, balloon.getPlacement());
		}
	}
}

	/**
	 * Ignored while the callout is disabled, so hiding keeps whatever value it had when
	 * setVisible(false) was called.
	 */
	final void setHiding(boolean hiding) {
		if (!enabled) {
			return;
		}
		if (this.hiding == hiding) {
			return;
		}
		this.hiding = hiding;
	}
	
	/**
	 * Also sets enabled, which is what lets setHiding take effect.
	 */
	public final synchronized void setVisible(boolean visible) {
		enabled = visible;
		balloon.setVisible(visible);
	}
	
	void setListener(CalloutListener listener) {
		this.listener = listener;
	}

	/**
	 * Invalidates right after moving the offset so the balloon's placement is recomputed.
	 */
	final void setOffset(ScreenPoint offset) {
		balloon.setOffset(offset);
		balloon.invalidate();
	}
	
	/**
	 * Maps where the balloon sits relative to its point to the balloon edge pinned there; for
	 * example, ABOVE pins the bottom edge and LEFT_OF pins the right edge. Any other value leaves
	 * the anchor unchanged. The change runs silently, so update notices raised meanwhile are not
	 * forwarded.
	 */
	final synchronized void setPosition(RelativePosition position) {
		final RelativePosition p = position;
		runSilently(new Runnable() {
			
			@Override
			public void run() {
				Callout.this.position = p;
				switch (p) {
				
				case LEFT_OF:
					balloon.setAnchorPosition(AnchorPosition.RIGHT);
					break;
					
				case RIGHT_OF:
					balloon.setAnchorPosition(AnchorPosition.LEFT);
					break;
					
				case ABOVE:
					balloon.setAnchorPosition(AnchorPosition.BOTTOM);
					break;
					
				case BELOW:
					balloon.setAnchorPosition(AnchorPosition.TOP);
					break;
					
				case OVER:
					balloon.setAnchorPosition(AnchorPosition.CENTER);
					break;
					
				default:
					break;
				}
			}
			
		});
	}
	
	/**
	 * The first child that takes the event wins; the balloon sees it only if no child did.
	 */
	final boolean dispatchTouch(TouchEvent event) {
		if (hiding) {
			return false;
		}
		synchronized (children) {
			for (StateIcon child : children) {
				if (child.dispatchTouch(event)) {
					return true;
				}
			}
		}
		if (balloon != null && balloon.dispatchTouch(event)) {
			return true;
		}
		return false;
	}
	
}
