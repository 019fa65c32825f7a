package app.render.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.galderel.ArgbColor;
import app.render.gl.RenderContext;
import app.render.math.GlMatrix;
import app.traffic.TrafficUtils;

/**
 * Drawable sprite with size, alpha and anchor lookup; draw places it using the given model matrix.
 */
public interface Sprite {
    /** Makes sprites from a bitmap or a drawable resource. */
    Factory factory = new Factory();

    void draw(RenderContext context, NTNvProjectionCamera camera, GlMatrix modelMatrix);
    void release(RenderContext context);
    void setAlpha(float alpha);
    int getWidth();
    int getHeight();
    PointF getAnchorPoint(TrafficUtils.AnchorPosition position);

    /**
     * The tints of the normal and the selected look; the map's sprites draw their images' own
     * colours, so these change nothing.
     */
    default void setTint(ArgbColor normal, ArgbColor selected) {
    }

    final class Factory {
        /** The bitmap is uploaded, so the caller may recycle it afterwards. */
        public Sprite createFromBitmap(RenderContext renderContext, Bitmap bitmap) {
            return new PositionedSprite(renderContext, bitmap);
        }

        /** The drawable at its intrinsic size times the scale. */
        public Sprite createFromResource(Context context, RenderContext renderContext, int resId, float scale) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            int width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scale));
            int height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scale));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            Sprite sprite = new PositionedSprite(renderContext, bitmap);
            bitmap.recycle();
            return sprite;
        }
    }
}
