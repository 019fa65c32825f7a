/*
 * Draws map marker bitmaps in code. tint returns a recolored copy of an existing bitmap, and
 * createPin paints a new pin shape scaled by screen density. Both allocate their result with the
 * shared BitmapUtil config and keep no state between calls.
 */
package app.map.icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import app.render.sprite.BitmapUtil;

public class MarkerIcons {

    /**
     * Blends each pixel's RGB toward color in proportion to color's alpha, while keeping the
     * pixel's own alpha. With alpha 128 the ratio is about 0.502, so a red channel of 200 blended
     * toward 0 becomes 99. The source bitmap is only read.
     */
    public static Bitmap tint(Bitmap src, int color) {
        final int width = src.getWidth();
        final int height = src.getHeight();
        final int sz = width * height;
        final int[] pixels = new int[sz];
        src.getPixels(pixels, 0, width, 0, 0, width, height);

        final int overrideAlpha = Color.alpha(color);
        final int overrideRed = Color.red(color);
        final int overrideGreen = Color.green(color);
        final int overrideBlue = Color.blue(color);
        float ratio = ((float) overrideAlpha) / 255.0f;

        for (int x = 0; x < sz; x++) {
            int pixel = pixels[x];
            // Only the all-zero pixel is skipped, and every other pixel keeps its own alpha, so
            // the shape's outline does not change.
            if (pixel != 0) {
                int pixelAlpha = Color.alpha(pixel);
                int pixelRed = (int) (Color.red(pixel) * (1.0f - ratio) + overrideRed * ratio);
                int pixelGreen = (int) (Color.green(pixel) * (1.0f - ratio) + overrideGreen * ratio);
                int pixelBlue = (int) (Color.blue(pixel) * (1.0f - ratio) + overrideBlue * ratio);
                pixels[x] = Color.argb(pixelAlpha, pixelRed, pixelGreen, pixelBlue);
            }
        }

        return Bitmap.createBitmap(pixels, 0, width, width, height, BitmapUtil.bitmapConfig);
    }

    /**
     * At density 2 the bitmap is 56 by 100. The triangle runs from (11,28) and (44,28), at the
     * height of the circle's center, down to the tip at (28,100), and the head circle sits at
     * (28,28) with radius 28.
     */
    public static Bitmap createPin(float density){
        Bitmap bitmap = Bitmap.createBitmap((int)(28 * density), (int)(50 * density), BitmapUtil.bitmapConfig);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Point left = new Point(bitmap.getWidth()/5, bitmap.getWidth()/2);
        Point right = new Point(4 * bitmap.getWidth()/5, bitmap.getWidth()/2);
        Point bottom = new Point(bitmap.getWidth()/2, bitmap.getHeight());

        paint.setColor(0xFF8C262B);     // main color
        Path path = new Path();
        path.moveTo(left.x, left.y);
        path.lineTo(right.x, right.y);
        path.lineTo(bottom.x, bottom.y);
        path.close();
        canvas.drawPath(path, paint);

        paint.setColor(0xFFE14035);     // bright color
        path = new Path();
        // The bright layer is inset by 2 density units on each side and at the tip, so a rim of
        // the main color shows around it. The circles below repeat this with a 1 unit rim.
        path.moveTo(left.x + 2 * density, left.y);
        path.lineTo(right.x - 2 * density, right.y);
        path.lineTo(bottom.x, bottom.y - 2 * density);
        path.close();
        canvas.drawPath(path, paint);

        paint.setColor(0xFF8C262B);     //main color
        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getWidth()/2, bitmap.getWidth()/2, paint);

        paint.setColor(0xFFE14035);     // bright color
        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getWidth()/2, bitmap.getWidth()/2 - 1 * density, paint);

        paint.setColor(0xAAEDEDED);     // crystal color
        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getWidth()/2, bitmap.getWidth()/4, paint);

        return bitmap;
    }

}
