/*
 * Draws one styled circle on the map each frame, but only after a center and a radius have been
 * set. The overlay keeps the center and radius. On each render it passes them, together with the
 * style from the overlay controller, to a CircleRenderer and has it draw with the camera in
 * perspective projection. Taps are ignored. Unloading clears the renderer's GL handles, so they
 * are rebuilt on the next draw.
 */
package app.overlay;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;

import map2.MapCamera;
import map2.RenderEnv;

import app.event.TouchEvent;
import app.galderel.Defaults;
import app.galderel.TextStyle;
import app.render.gl.RenderContext;

import layer.OverlayBase;

import map.control.OverlayController;

public class CircleOverlay extends OverlayBase {

    private final OverlayController source;
    private CircleRenderer renderer;

    /**
     * Starts as a copy of the invalid sentinel, so rendering is skipped until setLocation is
     * called.
     */
    private NTGeoLocation location = new NTGeoLocation(Defaults.INVALID_LOCATION);
    /**
     * Float.MIN_VALUE marks "no radius yet"; it is the smallest positive float, not a negative
     * number.
     */
    private float radius = Float.MIN_VALUE;

    public CircleOverlay(Context context, RenderEnv env) {
        super(env);
        source = env.getOverlayController();
        renderer = new CircleRenderer(context);
    }

    @Override
    public void onResize(RenderContext context) {}

    @Override
    protected void dispatchRender(RenderContext context, RenderEnv env) {
        if (!source.isActive()) return;
        TextStyle style = source.getRouteSummary();
        if (style == null) return;
        // Both a real location and an explicit radius are required before anything is drawn.
        if (location.equals(Defaults.INVALID_LOCATION) || radius == Float.MIN_VALUE) return;
        renderer.setLocation(location);
        renderer.setRadius(radius);
        renderer.applyStyle(style);

        MapCamera camera = env.getCamera();
        camera.setProjectionPerspective();
        renderer.draw(context, camera);
        camera.setProjectionPerspective();
    }

    @Override
    protected boolean dispatchTap(TouchEvent touchEvent) {
        return false;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setLocation(NTGeoLocation location) {
        this.location.set(location);
    }


    @Override
    public void onDestroy() {}

    @Override
    public void onUnload() {
        renderer.reset();
    }
}
