package map2;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.gl.Gl3RenderContext;
import app.render.gl.RenderContext;

/**
 * The GL-surface side of the map engine: it makes the render context when the surface is created and
 * hands it to the engine's frame, size, unload and destroy steps. A frame asked for before the
 * surface exists draws nothing.
 */
public abstract class BaseMapView implements GLSurfaceView.Renderer {
    private final Context context;
    private Gl3RenderContext renderContext;

    public BaseMapView(Context context) {
        this.context = context;
    }

    /**
     * A new surface: the objects made on a lost one are gone, so the engine drops them and its layers
     * make theirs again on this one (onUnload).
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (renderContext != null) {
            renderContext.unload();
        } else {
            renderContext = new Gl3RenderContext(context);
        }
        onUnload(renderContext);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (renderContext == null) {
            return;
        }
        renderContext.setViewport(0, 0, width, height);
        onSurfaceChanged(renderContext, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        RenderContext rc = renderContext;
        if (rc == null) {
            return;
        }
        onDrawFrame(rc);
    }

    public void onDestroy() {
        if (renderContext != null) {
            renderContext.release();
            renderContext = null;
        }
    }

    protected abstract void onDrawFrame(RenderContext renderContext);

    protected abstract void onSurfaceChanged(RenderContext renderContext, int width, int height);

    protected abstract void onUnload(RenderContext renderContext);
}
