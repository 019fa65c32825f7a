/*
 * Paints a ring whose sweep gradient fades from transparent to solid around the circle, sized by
 * screen density.
 */
package app.map.icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;

import app.render.sprite.BitmapUtil;

public class RingIcon {

    public static Bitmap createRing(float density){
        Bitmap bitmap = Bitmap.createBitmap((int)(128 * density), (int)(128 * density), BitmapUtil.bitmapConfig);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);

        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(8 * density);
        paint1.setAntiAlias(true);
        final int colors[] = { 0x004444FF, 0xFF4444FF, 0xFF3333FF};
        final float[] stops = {0.0f, 0.75f, 1.0f};

        SweepGradient sweep = new SweepGradient(bitmap.getWidth()/2, bitmap.getWidth()/2, colors, stops);
        paint1.setShader(sweep);

        // The sweep gradient starts at the three o'clock angle. Rotating 270 degrees about the
        // center moves the transparent start to twelve o'clock, and the color turns clockwise into
        // the opaque part. At density 1 the ring has radius 32 around (64,64) with an 8 pixel
        // stroke.
        canvas.rotate(270, bitmap.getWidth()/2, bitmap.getWidth()/2);

        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getWidth()/2, bitmap.getWidth()/4, paint1);

        return bitmap;
    }

}
