/*
 * GLSurfaceView implementation of MapRenderView that renders only on request. A java.util.Timer
 * ticks every frameIntervalMs and asks the callback's shouldRender whether to call requestRender.
 * The rendering flag allows at most one requested frame outstanding: a tick clears it, and
 * onDrawFrame sets it back after drawing. Once the listener is detached, touches and GL callbacks
 * do nothing.
 */
package map.view2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceMapView extends GLSurfaceView implements MapRenderView {

    private Timer frameTimer;
    private boolean rendering;
    /**
     * Default tick period, roughly 60 ticks per second.
     */
    private long frameIntervalMs = 17L;
    private RenderCallback listener;

    public SurfaceMapView(Context context, RenderCallback listener) {
        super(context);
        this.listener = listener;
        // False until onResume or a completed frame, so timer ticks before then do nothing.
        this.rendering = false;

        setEGLContextClientVersion(3);
        super.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        super.setRenderer(new Renderer() {

            @Override
            public void onDrawFrame(GL10 gl) {
                // Set back to true only after drawFrame returns, which lets the next timer tick
                // request another frame.
                rendering = false;
                RenderCallback callback = SurfaceMapView.this.listener;
                if (callback != null) {
                    callback.drawFrame();
                }
                rendering = true;
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                RenderCallback callback = SurfaceMapView.this.listener;
                if (callback != null) {
                    callback.onSurfaceChanged(width, height);
                }
            }

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                RenderCallback callback = SurfaceMapView.this.listener;
                if (callback != null) {
                    callback.onSurfaceCreated(config);
                }
            }
        });
        super.setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void detachListener() {
        this.listener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RenderCallback listener = this.listener;
        if (listener == null) {
            return false;
        }
        return listener.handleTouch(event);
    }

    @Override
    public void onPause() {
        // The timer stops before the GL thread pauses, so no tick requests a render while paused.
        stopRenderLoop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rendering = true;
        startRenderLoop();
    }

    @Override
    public void setFrameRate(int frameRateHz) {
        // Integer division: 60 Hz gives a 16 ms period. frameRateHz must be at least 1 or this
        // throws ArithmeticException, and MapView2's clamping ensures that. The loop restarts so
        // the new period takes effect.
        this.frameIntervalMs = 1000 / frameRateHz;
        startRenderLoop();
    }

    private void startRenderLoop() {
        stopRenderLoop();
        frameTimer = new Timer();
        frameTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!rendering) {
                    return;
                }
                rendering = false;
                RenderCallback callback = listener;
                if (callback != null && callback.shouldRender(System.currentTimeMillis())) {
                    requestRender();
                } else {
                    // No frame was requested, so the flag is restored for the next tick.
                    rendering = true;
                }
            }
        }, 0, frameIntervalMs);
    }

    private void stopRenderLoop() {
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
    }
}
