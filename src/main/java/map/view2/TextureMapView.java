package map.view2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The render view of RenderType.TEXTURE: a TextureView that passes touches and its surface size to
 * the callback and asks it once per frame interval whether a frame is due. Stand-in for the GL
 * texture renderer, which is not rebuilt: it makes no EGL context, so a due frame is not drawn.
 */
public class TextureMapView extends TextureView implements MapRenderView {

    private Timer frameTimer;
    private long frameIntervalMs = 17L;
    private RenderCallback listener;

    public TextureMapView(Context context, RenderCallback listener) {
        super(context);
        this.listener = listener;
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                onSurfaceTextureSizeChanged(surface, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                RenderCallback callback = TextureMapView.this.listener;
                if (callback != null) {
                    callback.onSurfaceChanged(width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    public void detachListener() {
        this.listener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RenderCallback callback = this.listener;
        return callback != null && callback.handleTouch(event);
    }

    @Override
    public void onPause() {
        stopRenderLoop();
    }

    @Override
    public void onResume() {
        startRenderLoop();
    }

    @Override
    public void setZOrderMediaOverlay(boolean mediaOverlay) {
        // A TextureView draws in the view hierarchy's order; there is no separate surface to order.
    }

    @Override
    public void setFrameRate(int frameRateHz) {
        this.frameIntervalMs = 1000 / frameRateHz;
        if (frameTimer != null) {
            startRenderLoop();
        }
    }

    private void startRenderLoop() {
        stopRenderLoop();
        frameTimer = new Timer();
        frameTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                RenderCallback callback = listener;
                if (callback != null) {
                    callback.shouldRender(System.currentTimeMillis());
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
