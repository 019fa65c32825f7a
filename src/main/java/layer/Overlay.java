/*
 * Contract for a map layer: resize, per-frame rendering, teardown hooks, and tap and raw touch
 * handling that report whether the input was consumed.
 */
package layer;

import android.view.MotionEvent;

import app.event.TouchEvent;

import app.render.gl.RenderContext;

import map2.RenderEnv;

public interface Overlay {
	
	void onResize(RenderContext renderContext);
	void render2(RenderContext renderContext, RenderEnv renderEnv);
	void onDestroy();
	void onUnload();
	boolean onTap(TouchEvent tapEvent);
	boolean onTouchEvent(MotionEvent touchEvent);

}
