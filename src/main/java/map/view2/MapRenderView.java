/*
 * Render surface abstraction used by MapView2. The surface takes lifecycle, visibility, z-order
 * and frame-rate settings, and calls a RenderCallback for touches, GL surface events, drawing and
 * a per-tick shouldRender check.
 */
package map.view2;

import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;

public interface MapRenderView {

    /****************************************************************
     * リスナクラス
     **************************************************************/
    interface RenderCallback {

        boolean handleTouch(MotionEvent event);

        void onSurfaceCreated(EGLConfig config);

        void drawFrame();

        void onSurfaceChanged(int width, int height);

        boolean shouldRender(long timeMs);
    }

    void detachListener();

    void onPause();

    void onResume();

    void setVisibility(int visibility);

    void setZOrderMediaOverlay(boolean mediaOverlay);

    void setFrameRate(int frameRate);
}
