/*
 * Combines several overlays into one. It renders them in the order they were added and offers
 * input in reverse, so the overlay drawn last gets the first chance to consume a tap or touch. The
 * group's own enabled, paused and interactive state gates every child at once. Resize, destroy and
 * unload are forwarded to all children regardless of that state.
 */
package layer;

import android.view.MotionEvent;

import app.event.TouchEvent;

import app.render.gl.RenderContext;

import map2.RenderEnv;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class OverlayGroup extends OverlayBase {

	private final List<Overlay> overlays;

	public OverlayGroup() {
		// With no render environment, the group's own state changes request no redraw.
		super(null);
		overlays = new LinkedList<Overlay>();
	}

	@Override
	public void onResize(RenderContext renderContext) {
		for (Overlay overlay : overlays) {
			overlay.onResize(renderContext);
		}
	}

	protected void dispatchRender(final RenderContext renderContext,
			final RenderEnv renderEnv) {
		for (final Overlay overlay : overlays) {
			overlay.render2(renderContext, renderEnv);
		}
	}

	protected boolean dispatchTouchEvent(final MotionEvent touchEvent) {
		// The iterator starts at the end and walks from the last added overlay to the first; the
		// first child that returns true stops the walk.
		ListIterator<Overlay> iterator = overlays.listIterator(overlays.size());
		while (iterator.hasPrevious()) {
			if (iterator.previous().onTouchEvent(touchEvent)) {
				return true;
			}
		}
		return false;
	}

	protected boolean dispatchTap(final TouchEvent tapEvent) {
		ListIterator<Overlay> iterator = overlays.listIterator(overlays.size());
		while (iterator.hasPrevious()) {
			if (iterator.previous().onTap(tapEvent)) {
				return true;
			}
		}
		return false;
	}

	public void addOverlay(final Overlay overlay) {
		if (overlay == null) {
			return;
		}
		// Duplicates are kept, so an overlay added twice is rendered and offered input twice.
		overlays.add(overlay);
	}

	public boolean hasOverlay(final Overlay overlay) {
		return overlays.contains(overlay);
	}

	public void removeOverlay(final Overlay overlay) {
		// Removes only the first matching entry.
		overlays.remove(overlay);
	}

	@Override
	public void onDestroy() {
		for (final Overlay overlay : overlays) {
			overlay.onDestroy();
		}
	}

	@Override
	public void onUnload() {
		for (final Overlay overlay : overlays) {
			overlay.onUnload();
		}
	}
}
