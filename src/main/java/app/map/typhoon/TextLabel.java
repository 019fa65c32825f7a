/*
 * Renders a text string into a bitmap for a map location, drawn as an outline pass under a fill
 * pass on an optional rounded background. The constructor sets up the paints in density-scaled
 * units. The setters change the paints and mark the overlay dirty, and createBitmap reads them
 * when the base class rebuilds the sprite.
 */
package app.map.typhoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import app.render.sprite.BitmapUtil;

public class TextLabel extends LocationOverlay {
    private String text;
    private Paint textPaint;
    private Paint strokePaint;
    private Paint bgPaint;
    private float padding;
    private float cornerRadius;
    private boolean bold;

    public TextLabel(Context ctx, NTGeoLocation loc, String text) {
        super(ctx, loc);
        this.text = text;

        float density = ctx.getResources().getDisplayMetrics().density;
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(12 * density);

        // The outline paint copies the text paint, so size and anti-aliasing match. It starts
        // transparent and stays invisible until setColors gives it a color.
        strokePaint = new Paint(textPaint);
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);

        bgPaint = new Paint();
        bgPaint.setColor(Color.TRANSPARENT);
        bgPaint.setStyle(Paint.Style.FILL);

        cornerRadius = 3 * density;
        padding = 2 * density;
        bold = false;
    }

    @Override
    protected Bitmap createBitmap(Context ctx){
        // Returning null makes draw skip the label and makes getHeight report 0.
        if (TextUtils.isEmpty(text)){
            return null;
        }

        if (bold){
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            strokePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textPaint.setTypeface(Typeface.DEFAULT);
            strokePaint.setTypeface(Typeface.DEFAULT);
        }

        Paint.FontMetrics fm = strokePaint.getFontMetrics();
        float ascent = Math.abs(fm.ascent);
        int width = (int)strokePaint.measureText(text);
        // Height is the outline font's full line box plus padding on top and bottom, minus the
        // fill font's bottom extent, with each part rounded. At density 1 with top -14 and bottom
        // 4 it is 18 + 4 - 4 = 18.
        int totalHeight = (int) Math.ceil(fm.bottom - fm.top) + (int)(2 * padding + 0.5f);
        Paint.FontMetrics tfm = textPaint.getFontMetrics();
        int nofill = (int)(tfm.bottom + 0.5f);

        totalHeight -= nofill;

        // make even
        width = BitmapUtil.nextEven(width + (int)(2 * padding + 0.5f));
        totalHeight = BitmapUtil.nextEven(totalHeight);

        Bitmap bmp = Bitmap.createBitmap(width, totalHeight, BitmapUtil.bitmapConfig);
        Canvas c = new Canvas(bmp);

        RectF r = new RectF(0, 0, width, totalHeight);
        c.drawRoundRect(r, cornerRadius, cornerRadius, bgPaint);

        // Both passes share the baseline at padding plus ascent. The outline goes first so the
        // fill covers its inner half.
        c.drawText(text, padding, padding + ascent, strokePaint);
        c.drawText(text, padding, padding + ascent, textPaint);

        return bmp;
    }

    public void setBackgroundColor(int c){
        bgPaint.setColor(c);
        markDirty();
    }

    public void setBold(boolean b){
        bold = b;
        markDirty();
    }

    public void setColors(int fillColor, int strokeColor){
        textPaint.setColor(fillColor);
        strokePaint.setColor(strokeColor);
        markDirty();
    }

    /**
     * Size goes to both paints because the bitmap is measured with the outline paint but filled
     * with the text paint.
     */
    public void setTextSize(float size){
        textPaint.setTextSize(size);
        strokePaint.setTextSize(size);
        markDirty();
    }
}
