/*
 * Small icon drawn at a chosen anchor point of a parent placement, with its own image for each of
 * the normal, pressed, selected and disabled states. drawState picks the state and decodes only
 * that state's resource into a sprite when none is cached. drawAt then draws the sprite at the
 * anchor point plus an offset, so drawState must run first. markDirty causes the next drawState to
 * release the cached sprites so they are decoded again.
 */
package app.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.event.TouchEvent;
import app.render.gl.RenderContext;
import app.render.sprite.PositionedSprite;
import app.traffic.TrafficUtils.AnchorPosition;
import widget.Button;
import widget.Button.ButtonListener;
import widget.Button.ButtonState;
import app.render.math.ScreenPlacement;
import app.render.math.ScreenPoint;

public class StateIcon {
	
	public interface StateHook {
		
		
	}
	
	private final Button balloon = createBalloon();
	
	/**
	 * Added to the anchor point in drawAt to give the final draw position.
	 */
	private PointF offset = new PointF();
	
	private AnchorPosition anchor = AnchorPosition.TOP_LEFT;
	
	private boolean dirty = false;
	
	/**
	 * A value of -1 means the state has no image, and getState never reports that state, except
	 * NORMAL, which is the fallback.
	 */
	private int normalResId = -1;
	
	private int pressedResId = -1;
	
	private int selectedResId = -1;
	
	private int disabledResId = -1;
	
	/**
	 * Decodes the resource and builds a sprite from it, recycling the decoded bitmap afterwards.
	 */
	private final PositionedSprite decodeStateBitmap(RenderContext renderContext, Context context, int resId) {
		final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		final PositionedSprite sprite = new PositionedSprite(renderContext, bitmap);
		bitmap.recycle();
		return sprite;
	}
	
	/**
	 * Gives the point of the placement named by anchor and also applies that anchor to the icon's
	 * own button. For example, origin (100, 50) with width 40 and height 20 gives (140, 70) for
	 * BOTTOM_RIGHT and (120, 60) for CENTER.
	 */
	private ScreenPoint computeAnchorPoint(ScreenPlacement placement) {
		final ScreenPoint point = new ScreenPoint();
		final float left = placement.origin.x;
		final float right = left + placement.width;
		final float top = placement.origin.y;
		final float bottom = top + placement.height;
		balloon.setAnchorPosition(anchor);
		switch (anchor) {
		
		case TOP_LEFT:
			point.x = left;
			point.y = top;
			break;
		case TOP:
			point.x = left + placement.width / 2.0f;
			point.y = top;
			break;
		case TOP_RIGHT:
			point.x = right;
			point.y = top;
			break;
			
		case LEFT:
			point.x = left;
			point.y = top + placement.height / 2.0f;
			break;
		case CENTER:
			point.x = left + placement.width / 2.0f;
			point.y = top + placement.height / 2.0f;
			break;
		case RIGHT:
			point.x = right;
			point.y = top + placement.height / 2.0f;
			break;
			
		case BOTTOM_LEFT:
			point.x = left;
			point.y = bottom;
			break;
		case BOTTOM:
			point.x = left + placement.width / 2.0f;
			point.y = bottom;
			break;
		case BOTTOM_RIGHT:
			point.x = right;
			point.y = bottom;
			break;
		}
		return point;
	}
	
	/**
	 * The button is centered, not clickable and sticky, and its update notices go to
	 * onBalloonUpdate.
	 */
	private Button createBalloon() {
		final PointF origin = OverlayItem.ORIGIN;
		final Button button = new Button(origin.x, origin.y);
		button.setAnchorPosition(AnchorPosition.CENTER);
		button.setClickable(false);
		button.setSticky(true);
		
		button.setListener(new ButtonListener() {
			
			@Override
			public void onUpdate(Button b) {
				onBalloonUpdate();
			}
			
			@Override
			public void onTap(Button b) {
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
	
	private final void onBalloonUpdate() {
		
	}
	
	final void hide() {
		balloon.reset();
		dirty = false;
	}
	
	final void recycle(RenderContext renderContext) {
		balloon.release(renderContext);
	}
	
	/**
	 * Precedence is DISABLED, then PRESSED, then SELECTED, then NORMAL, each only when its image
	 * id is set. For example, a pressed and selected icon with no pressed image reports SELECTED.
	 */
	public ButtonState getState() {
		if (!balloon.isEnabled() && disabledResId != -1) {
			return ButtonState.DISABLED;
		}
		switch (balloon.getState()) {
		
		case PRESSED:
			if (pressedResId != -1) {
				return ButtonState.PRESSED;
			}
			break;
		}
		if (balloon.isSelected() && selectedResId != -1) {
			return ButtonState.SELECTED;
		}
		return ButtonState.NORMAL;
	}
	
	/**
	 * Draws nothing until drawState has produced a sprite or while the button is hidden.
	 */
	final void drawAt(RenderContext renderContext, NTNvProjectionCamera camera, ScreenPlacement ballonPlacement) {
		if (balloon.isVisible() && balloon.getSprite() != null) {
			final ScreenPoint anchorPoint = computeAnchorPoint(ballonPlacement);
			final ScreenPoint drawPoint = new ScreenPoint(
					anchorPoint.x + offset.x, anchorPoint.y + offset.y);
			// The anchor point plus offset is passed as the button's offset, so the icon follows
			// the parent's placement on every frame.
			balloon.setOffset(drawPoint);
			balloon.draw(renderContext, camera);
		}
	}
	
	final void drawState(RenderContext renderContext, Context context) {
		// A dirty icon drops its cached sprites first, so the current state's image is decoded
		// anew below.
		if (dirty) {
			balloon.release(renderContext);
			dirty = false;
		}
		switch (getState()) {
		
		case NORMAL:
			if (normalResId != -1 && balloon.getStateSprite(ButtonState.NORMAL) == null) {
				balloon.setStateSprite(decodeStateBitmap(renderContext, context, normalResId), ButtonState.NORMAL);
			}
			break;
			
		case PRESSED:
			if (pressedResId != -1 && balloon.getStateSprite(ButtonState.PRESSED) == null) {
				balloon.setStateSprite(decodeStateBitmap(renderContext, context, pressedResId), ButtonState.PRESSED);
			}
			break;
			
		case SELECTED:
			if (selectedResId != -1 && balloon.getStateSprite(ButtonState.SELECTED) == null) {
				balloon.setStateSprite(decodeStateBitmap(renderContext, context, selectedResId), ButtonState.SELECTED);
			}
			break;
			
		case DISABLED:
			if (disabledResId != -1 && balloon.getStateSprite(ButtonState.DISABLED) == null) {
				balloon.setStateSprite(decodeStateBitmap(renderContext, context, disabledResId), ButtonState.DISABLED);
			}
			break;
		}
	}
	
	/**
	 * Sets the button sticky again and queues a sprite release for the next drawState.
	 */
	public final synchronized void markDirty() {
		balloon.setSticky(true);
		dirty = true;
	}
	
	final boolean dispatchTouch(TouchEvent event) {
		return (balloon != null && balloon.dispatchTouch(event));
	}
}
