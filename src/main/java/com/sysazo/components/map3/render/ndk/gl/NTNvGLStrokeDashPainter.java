/*
 * Builds a textured dash painter from a source bitmap. The constructor copies the bitmap into a
 * power-of-two sized ARGB_8888 bitmap and creates the native painter with sizes scaled so that the
 * source width maps to the requested dash length. preRender must run with a live context before
 * drawing: it uploads the copy once as a clamped, linearly filtered texture and gives its handle
 * to the native painter. onUnload forgets the texture so the next preRender uploads again; destroy
 * releases the native object and the bitmap.
 */
package com.sysazo.components.map3.render.ndk.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.render.gl.RenderContext;
import app.render.gl.TextureFilter;
import app.render.gl.Texture;
import app.render.gl.WrapMode;

import app.render.sprite.BitmapUtil;

public class NTNvGLStrokeDashPainter implements INTNvGLStrokePainter {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;
    private Texture mTexture;
    private final Bitmap mBitmap;

    public NTNvGLStrokeDashPainter(Bitmap bitmap, float dashLength) {
        // Uses the bitmap's own width as the dot width.
        this(bitmap, bitmap.getWidth(), dashLength);
    }

    public NTNvGLStrokeDashPainter(Bitmap bitmap, float dashLength, float dotWidth) {
        super();

        final int dashWidth = bitmap.getWidth();

        // Example: a 24x8 bitmap with dashLength 48 gives scale 2. A padded texture of 32x8 would
        // then be sent as 64x16, with a region of 48x16.
        final float scale = dashLength / (float) dashWidth;

        // bitmapはテクスチャサイズ調整
        final int textureWidth = BitmapUtil.nextPowerOfTwo(bitmap.getWidth());
        final int textureHeight = BitmapUtil.nextPowerOfTwo(bitmap.getHeight());
        mBitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        // The source is drawn at the top-left of the padded copy; the region sizes passed to
        // native code tell it how much of the texture the source covers.
        canvas.drawBitmap(bitmap, 0, 0, null);

        // The scaled texture sizes are truncated by the int casts, while the region sizes stay
        // float.
        mInstance = ndkCreate((int) (textureWidth * scale), (int) (textureHeight * scale),
                (bitmap.getWidth() * scale), (bitmap.getHeight() * scale), dotWidth);
    }

    private native long ndkCreate(int textureWidth, int textureHeight, float regionWidth,
            float regionHeight, float dotWidth);

    private native boolean ndkDestroy(long instance);

    private native void ndkSetTexture(long instance, long texture);

    @Override
    public void destroy(RenderContext context) {
        // The texture goes to the context only when both exist; the native painter and the bitmap
        // copy are released either way.
        if (context != null && mTexture != null) {
            context.setTexture(mTexture);
            mTexture = null;
        }
        ndkDestroy(mInstance);
        // After recycle the bitmap can no longer be drawn or uploaded, so preRender must not be
        // called once destroy has run.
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

}
