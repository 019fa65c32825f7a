/*
 * Draws a filled, anti-aliased circle whose diameter is the stroke width into a square
 * power-of-two bitmap. It then creates the native painter with that texture size and width and
 * sets the arrow flag. preRender uploads the bitmap once as a clamped, linearly filtered texture
 * and passes its handle to the native painter. onUnload drops the reference so the next preRender
 * uploads again. destroy releases the texture through the context, then the native object and the
 * bitmap. Arrow and expand values live only in the native object.
 */
package com.sysazo.components.map3.render.ndk.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.render.gl.RenderContext;
import app.render.gl.TextureFilter;
import app.render.gl.Texture;
import app.render.gl.WrapMode;

import app.render.sprite.BitmapUtil;

public class NTNvGLStrokeSolidPainter implements INTNvGLStrokePainter {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    private final Bitmap mBitmap;
    private Texture mTexture;

    public NTNvGLStrokeSolidPainter(int color, float width) {
        this(color, width, false);
    }

    public NTNvGLStrokeSolidPainter(int color, float width, boolean arrow) {
        super();

        final Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);

        // The width is truncated before sizing the texture: width 12.5 gives t 12. The circle
        // still uses the unrounded width, so its centre and radius are both 6.25.
        final int t = (int) width;
        final int textureSize = BitmapUtil.nextPowerOfTwo(t);
        mBitmap = Bitmap.createBitmap(textureSize, textureSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        // The centre equals the radius, so the circle touches the top and left edges; any part of
        // the bitmap beyond the width stays outside the circle.
        float center = width / 2;
        canvas.drawCircle(center, center, center, paint);

        // The native painter gets both the padded texture size and the real width, so it can tell
        // how much of the texture the circle fills.
        mInstance = ndkCreate(textureSize, width);

        // 矢印の設定
        ndkSetArrow(mInstance, arrow);
    }

    private native long ndkCreate(int textureSize, float width);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkSetArrow(long instance, boolean arrow);

    private native boolean ndkDestroy(long instance);

    private native void ndkSetTexture(long instance, long texture);

    private native float ndkGetExpand(long instance);

    private native boolean ndkSetExpand(long instance, float expand);

    @Override
    public void destroy(RenderContext context) {
        // The texture goes to the context only when both exist; the native object and bitmap are
        // released either way, and the recycled bitmap cannot be uploaded again afterwards.
        if (context != null && mTexture != null) {
            context.setTexture(mTexture);
            mTexture = null;
        }
        ndkDestroy(mInstance);
        mBitmap.recycle();
        mInstance = 0;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    @Override
    public void onUnload() {
        mTexture = null;
    }

    @Override
    public void preRender(RenderContext context) {
        // テクスチャがあるときは終了.
        if (mTexture != null) {
            return;
        }
        mTexture = context.createTexture(mBitmap, new Texture.TextureOptions(
                WrapMode.CLAMP_TO_EDGE,
                WrapMode.CLAMP_TO_EDGE,
                TextureFilter.LINEAR,
                TextureFilter.LINEAR));
        ndkSetTexture(mInstance, mTexture.getNative().getInstance());
    }

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    public void setArrow(boolean arrow) {
        ndkSetArrow(mInstance, arrow);
    }

    public float getExapnd() {
        return ndkGetExpand(mInstance);
    }

    public void setExpand(float expand) {
        // Stored only in the native object; getExapnd reads the same value back.
        ndkSetExpand(mInstance, expand);
    }
}
