package app.render.sprite;

import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.render.gl.RenderContext;
import app.render.math.GlMatrix;
import app.traffic.TrafficUtils;

/**
 * Drawable sprite with size, alpha and anchor lookup; draw places it using the given model matrix.
 */
public interface Sprite {
    void draw(RenderContext context, NTNvProjectionCamera camera, GlMatrix modelMatrix);
    void release(RenderContext context);
    void setAlpha(float alpha);
    int getWidth();
    int getHeight();
    PointF getAnchorPoint(TrafficUtils.AnchorPosition position);
}
