/*
 * Wraps overlays in shared enabled, paused and interactive switches around rendering and input.
 * render2 does nothing while paused or disabled, and otherwise calls dispatchRender. Taps and
 * touches reach the subclass only while it is both enabled and interactive. Changing the pause or
 * enable state asks the render environment, if there is one, for a new frame.
 */
package layer;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import app.event.TouchEvent;

import app.render.gl.RenderContext;

import map2.RenderEnv;

/**
 * オーバーレイ基準クラス
 */
public abstract class OverlayBase implements Overlay {
	
	/**
	 * May be null, as OverlayGroup passes; in that case notifyChanged does nothing.
	 */
	protected final RenderEnv callback;
	private boolean enabled;
	private boolean paused;
	private boolean interactive = true;

	public OverlayBase(final RenderEnv renderEnv) {
		enabled = true;
		paused = false;
		callback = renderEnv;
	}

	/**
	 * Being final, this gate can't be overridden, so subclasses receive touches only through
	 * dispatchTouchEvent.
	 */
	public final boolean onTouchEvent(final MotionEvent touchEvent) {
		if (enabled && interactive) {
			return dispatchTouchEvent(touchEvent);
		}
		return false;
	}

	public boolean onTap(final TouchEvent tapEvent) {
		if (enabled && interactive) {
			return dispatchTap(tapEvent);
		}
		return false;
	}

	@SuppressLint({"WrongCall"})
	public void render2(final RenderContext renderContext,
			final RenderEnv renderEnv) {
		if (paused) {
			return;
		}
		if (enabled) {
			dispatchRender(renderContext, renderEnv);
		}
	}

	protected final void notifyChanged() {
		if (callback != null) {
			callback.requestRender();
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	protected abstract void dispatchRender(RenderContext renderContext, RenderEnv renderEnv);
	protected boolean dispatchTouchEvent(final MotionEvent touchEvent) {
		// By default, touches are not consumed.
		return false;
	}
	protected abstract boolean dispatchTap(TouchEvent tapEvent);

	public void setPaused(final boolean pause) {
		// Setting the current value again skips the redraw request.
		if (paused == pause) {
			return;
		}
		paused = pause;
		notifyChanged();
	}

	public void setEnabled(final boolean enable) {
		if (enabled == enable) {
			return;
		}
		enabled = enable;
		notifyChanged();
	}

	/** A non-interactive overlay is still drawn but gets no taps or touches. */
	public void setInteractive(final boolean interactive) {
		this.interactive = interactive;
	}
}
