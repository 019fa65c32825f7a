/*
 * Static helpers that make Android bitmaps. They round sizes to even numbers or powers of two,
 * load resource images scaled to a square, draw a dashed-grid placeholder when a resource can't be
 * decoded, and render text with an optional outline. The singleton instance only offers clearCache
 * over a static two-level SparseArray of bitmaps, which no method here fills.
 */
package app.render.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.SparseArray;

public class BitmapUtil {

    /**
     * Two int keys deep; clearCache removes the entries without recycling the bitmaps they hold.
     */
    private static final SparseArray<SparseArray<Bitmap>> cache = new SparseArray();
    public static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private static final BitmapUtil instance = new BitmapUtil();

    private BitmapUtil() {
    }

    /**
     * Synchronized on the singleton; an empty cache returns early.
     */
    public synchronized void clearCache() {
        if (cache.size() == 0) {
            return;
        }
        cache.clear();
    }

    /**
     * E.g. 7 becomes 8 and 8 stays 8; a negative odd value such as -3 becomes -2.
     */
    public static int nextEven(int size) {
        if (size % 2 != 0) {
            return size + 1;
        }
        return size;
    }

    /**
     * Never below 2, even for 0 or 1; e.g. 100 gives 128 and 128 stays 128.
     */
    public static int nextPowerOfTwo(int size) {
        int result = 2;
        while (result < size) {
            result *= 2;
        }
        return result;
    }

    /**
     * An undecodable resource yields the grid placeholder. Otherwise the image is stretched
     * unfiltered to size by size, ignoring aspect ratio, unless it already matches.
     */
    public static Bitmap loadScaledBitmap(Context context, int size, int resId) {
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId);
        if (decoded == null) {
            return createPlaceholder(size);
        }
        if (size != decoded.getWidth() || size != decoded.getHeight()) {
            decoded = Bitmap.createScaledBitmap(decoded, size, size, false);
        }
        return decoded;
    }

    public static Bitmap createPlaceholder(int size){
        return createGridBitmap(size, 16);
    }

    /**
     * step uses integer division, so e.g. size 64 with 16 cells gives step 4, with dashed lines at
     * 0 and 3, 4 and 7, and so on. Each cell gets a line on its first and last pixel row and
     * column. Lines run from -1 to size+1 to cover the edges, and a cellsPerSide of 0 throws
     * ArithmeticException.
     */
    public static Bitmap createGridBitmap(int size, int cellsPerSide) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, bitmapConfig);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-2172970);
        Paint paint = new Paint();
        paint.setPathEffect(new DashPathEffect(new float[]{2.0f, 2.0f}, 0.0f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(-3752259);
        int step = size / cellsPerSide;
        int i = 0;
        while (i < cellsPerSide) {
            int i2 = i + 1;
            float f = (float) (i * step);
            canvas.drawLine(-1.0f, f, (float) (size + 1), f, paint);
            float f2 = (float) ((i2 * step) - 1);
            canvas.drawLine(-1.0f, f2, (float) (size + 1), f2, paint);
            float f3 = f;
            canvas.drawLine(f3, -1.0f, f3, (float) (size + 1), paint);
            canvas.drawLine(f2, -1.0f, f2, (float) (size + 1), paint);
            i = i2;
        }
        return bitmap;
    }

    /**
     * When present, the outline paint sets the metrics and the size; e.g. a measured width of 41.3
     * with stroke 3 gives 41 + 6 = 47, rounded up to 48.
     */
    public static Bitmap createTextBitmap(String text, Paint textPaint, Paint outlinePaint) {
        Paint.FontMetrics fm = null;
        if (outlinePaint != null) {
            fm = outlinePaint.getFontMetrics();
        } else {
            fm = textPaint.getFontMetrics();
        }
        float fontAscent = Math.abs(fm.ascent);
        int bitmapWidth;
        int bitmapHeight;
        if (outlinePaint != null) {
            bitmapWidth = ((int) outlinePaint.measureText(text)) + (((int) outlinePaint.getStrokeWidth()) * 2);
            bitmapHeight = ((int) Math.ceil((double) (fm.bottom - fm.top))) + (((int) outlinePaint.getStrokeWidth()) * 2);
        } else {
            bitmapWidth = (int) textPaint.measureText(text);
            bitmapHeight = (int) Math.ceil((double) (fm.bottom - fm.top));
        }
        bitmapWidth = nextEven(bitmapWidth);
        bitmapHeight = nextEven(bitmapHeight);
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmapConfig);
        Canvas canvas = new Canvas(bitmap);
        if (outlinePaint != null) {
            // Outline first, so the fill is drawn on top at the same baseline, which sits one
            // ascent below the top.
            canvas.drawText(text, 0.0f, fontAscent, outlinePaint);
        }
        canvas.drawText(text, 0.0f, fontAscent, textPaint);
        return bitmap;
    }

    public static BitmapUtil getInstance() {
        return instance;
    }
}
