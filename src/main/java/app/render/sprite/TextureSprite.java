/*
 * Holds one GL texture and the colour state used to draw it as a textured quad. The texture comes
 * either from a bitmap uploaded directly or from a drawable resource. A resource texture is looked
 * up in, and stored into, the IconOptions handler under its resource id, so later sprites of that
 * id reuse it. Every draw fills a mesh, then renderTexture loads the texture, tint with alpha,
 * additive colour, transform and mesh into the render context's PositionedMaterial and renders
 * with the camera's matrices. width and height are image pixels, texWidth and texHeight texture
 * pixels, and scaleX and scaleY the used fraction.
 */
package app.render.sprite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.galderel.ArgbColor;
import app.render.gl.BufferUtils;
import app.render.gl.Mesh2;
import app.render.gl.PositionedMaterial;
import app.render.gl.RenderContext;
import app.render.gl.Texture;
import app.render.gl.VertexBuffer;
import app.render.math.GlMatrix;

import java.nio.FloatBuffer;

public class TextureSprite {
    /**
     * Static, so every instance shares these; drawRegion overwrites them on each call.
     */
    private static final float[] vertexScratch = new float[8];
    private static final float[] texCoordScratch = new float[8];
    private static final FloatBuffer vertexBuffer = BufferUtils.toDirectFloatBuffer(vertexScratch);
    private static final FloatBuffer texCoordBuffer = BufferUtils.toDirectFloatBuffer(texCoordScratch);
    /**
     * The additive colour, 0 by default, passed to the material as its scale vector.
     */
    private float addA;
    private float addB;
    private float addG;
    private float addR;
    private float alpha;
    private float tintB;
    private float tintG;
    private float tintR;
    private Texture textureHandle;
    private IconOptions textureHandler;
    private PositionedMaterial textureObject;
    private GlMatrix transform;
    private int height;
    private int width;
    /**
     * Integer.MIN_VALUE marks a bitmap-backed sprite, which lets release skip the handler.
     */
    private int resourceId;
    private float scaleX;
    private float scaleY;
    private int texHeight;
    private int texWidth;

    public TextureSprite(Context context, RenderContext renderContext, int resId, IconOptions textureHandler) {
        this(context, renderContext, resId, textureHandler, new Texture.TextureOptions());
    }

    public TextureSprite(RenderContext renderContext, Bitmap bitmap) {
        this(renderContext, bitmap, new Texture.TextureOptions());
    }

    /**
     * If bitmap is null, uploadBitmap leaves textureHandle null and renderTexture then draws
     * nothing.
     */
    public TextureSprite(RenderContext renderContext, Bitmap bitmap, Texture.TextureOptions options) {
        this.resourceId = Integer.MIN_VALUE;
        this.tintR = 1.0f;
        this.tintG = 1.0f;
        this.tintB = 1.0f;
        this.alpha = 1.0f;
        this.addR = 0.0f;
        this.addG = 0.0f;
        this.addB = 0.0f;
        this.addA = 0.0f;
        this.transform = GlMatrix.Companion.create();
        uploadBitmap(renderContext, bitmap, options);
        initTextureObject(renderContext);
    }

    public TextureSprite(Context context, RenderContext renderContext, int resId, IconOptions textureHandler, Texture.TextureOptions options) {
        this.resourceId = Integer.MIN_VALUE;
        this.tintR = 1.0f;
        this.tintG = 1.0f;
        this.tintB = 1.0f;
        this.alpha = 1.0f;
        this.addR = 0.0f;
        this.addG = 0.0f;
        this.addB = 0.0f;
        this.addA = 0.0f;
        this.transform = GlMatrix.Companion.create();
        // Rejected because the resource path reads from and writes to the handler.
        if (textureHandler == null) {
            throw new RuntimeException("Unsupport TextureHandler subImage");
        }
        this.textureHandler = textureHandler;
        initFromResource(context, renderContext, resId, options);
        initTextureObject(renderContext);
    }

    /**
     * Writes four 2D corners in the order (x1,y1), (x1,y2), (x2,y2), (x2,y1).
     */
    private void fillBuffer(FloatBuffer buffer, float x1, float y1, float x2, float y2) {
        buffer.put(0, x1).put(1, y1);
        buffer.put(2, x1).put(3, y2);
        buffer.put(4, x2).put(5, y2);
        buffer.put(6, x2).put(7, y1);
    }

    // ratio of image to texture size, pulled in slightly unless the image fills the texture
    private static float toTexelScale(int imageSize, int textureSize) {
        // E.g. 100 of 128 gives 0.78125 - 0.001 = 0.78025, while 128 of 128 stays 1.0.
        float scale = ((float) imageSize) / ((float) textureSize);
        return 1.0f != scale ? scale - 0.001f : 1.0f;
    }

    private void initTextureObject(RenderContext renderContext) {
        // The material comes from the render context rather than being made per sprite.
        this.textureObject = renderContext.getPositionedMaterial();
    }

    private void initFromResource(Context context, RenderContext renderContext, int resId, Texture.TextureOptions options) {
        this.resourceId = resId;
        // A hit copies the sizes from the shared texture without decoding anything.
        if (this.textureHandler.contains(resId)) {
            this.textureHandle = this.textureHandler.get(resId);
            this.width = this.textureHandle.getWidth();
            this.height = this.textureHandle.getHeight();
            this.texWidth = this.textureHandle.getTexWidth();
            this.texHeight = this.textureHandle.getTexHeight();
            this.scaleX = toTexelScale(this.width, this.texWidth);
            this.scaleY = toTexelScale(this.height, this.texHeight);
            return;
        }
        Bitmap bitmap;
        try {
            Drawable drawable = context.getResources().getDrawable(resId);
            // Vector drawables are rasterized at their intrinsic size; other drawables are decoded
            // as bitmaps.
            if (drawable instanceof VectorDrawable) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource leaves textureHandle null, so the sprite draws nothing and
            // nothing is stored in the handler.
            return;
        }
        uploadBitmap(renderContext, bitmap, options);
        if (bitmap != null) {
            // Recycled after the upload, which has already given the texture its pixels.
            bitmap.recycle();
        }
        this.textureHandler.put(resId, this.textureHandle);
    }

    private void uploadBitmap(RenderContext renderContext, Bitmap bitmap, Texture.TextureOptions options) {
        if (bitmap == null) {
            return;
        }
        this.textureHandle = renderContext.createTexture(bitmap, options);
        this.width = this.textureHandle.getWidth();
        this.height = this.textureHandle.getHeight();
        this.texWidth = this.textureHandle.getTexWidth();
        this.texHeight = this.textureHandle.getTexHeight();
        this.scaleX = toTexelScale(this.width, this.texWidth);
        this.scaleY = toTexelScale(this.height, this.texHeight);
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public void setAlpha(float value) {
        this.alpha = value;
    }

    public void release(RenderContext renderContext) {
        // A bitmap-backed sprite short-circuits here, so its null handler is never called.
        // Otherwise the handler's release result decides whether the texture and material go back
        // to the render context. After either branch textureHandle is null, and later draws return
        // early.
        if (this.resourceId == Integer.MIN_VALUE || this.textureHandler.release(this.resourceId)) {
            renderContext.setTexture(this.textureHandle);
            this.textureHandle = null;
            renderContext.useMaterial(this.textureObject);
            this.textureObject = null;
            return;
        }
        // texture is still shared through the handler, only detach it
        this.textureHandle = null;
        this.textureObject.setTextureMap(null);
        renderContext.useMaterial(this.textureObject);
    }

    public void draw(RenderContext renderContext, NTNvProjectionCamera camera, float x, float y) {
        // Not centred: (x, y) is the top-left corner.
        drawAt(renderContext, camera, x, y, false);
    }

    public void drawRegion(RenderContext renderContext, NTNvProjectionCamera camera, float texX, float texY, float texW, float texH, float px, float py, float w, float h, boolean centered) {
        // Texel positions become 0..1 fractions of the texture; e.g. texX 64 and texW 64 on a
        // 256-wide texture give 0.25 to 0.5.
        fillBuffer(texCoordBuffer, texX / ((float) this.texWidth), texY / ((float) this.texHeight), (texX + texW) / ((float) this.texWidth), (texY + texH) / ((float) this.texHeight));
        if (centered) {
            px -= w / 2.0f;
            py -= h / 2.0f;
        }
        fillBuffer(vertexBuffer, px, py, px + w, py + h);
        // px and py are screen coordinates, since the projection is ortho and the matrix is null.
        camera.setProjectionOrtho2D();
        Mesh2 mesh2 = renderContext.getMesh();
        mesh2.getVertexBuffer().drawVec3(renderContext, new VertexBuffer.Vec3Buffer(vertexBuffer, 2, 8));
        mesh2.getVertexBuffer().drawVec2(renderContext, new VertexBuffer.Vec2Buffer(texCoordBuffer, 2, 8));
        render(renderContext, camera, null, mesh2);
    }

    public void drawAt(RenderContext renderContext, NTNvProjectionCamera camera, float cx, float cy, boolean centered) {
        // The whole image, drawn at its own pixel size.
        drawRegion(renderContext, camera, 0.0f, 0.0f, (float) this.width, (float) this.height, cx, cy, (float) this.width, (float) this.height, centered);
    }

    protected void render(RenderContext renderContext, NTNvProjectionCamera camera, GlMatrix matrix, Mesh2 mesh2) {
        renderTexture(renderContext, camera, matrix, mesh2, this.textureObject);
    }

    protected void renderTexture(RenderContext renderContext, NTNvProjectionCamera camera, GlMatrix matrix, Mesh2 mesh2, PositionedMaterial object) {
        // Returns silently if the texture, mesh or material is missing, e.g. after release or a
        // failed load.
        if (this.textureHandle == null || mesh2 == null || object == null) {
            return;
        }
        GlMatrix modelViewMatrix = camera.getModelViewMatrix();
        GlMatrix projectionMatrix = camera.getProjectionMatrix();
        object.setTextureMap(this.textureHandle);
        // Tint and alpha go to setPosition and the additive colour to setScaleVector. All state is
        // set before render, then bind runs last.
        object.setPosition(new ArgbColor(this.tintR, this.tintG, this.tintB, this.alpha));
        object.setScaleVector(new ArgbColor(this.addR, this.addG, this.addB, this.addA));
        object.setTransform(this.transform);
        object.setMesh2(mesh2);
        object.render(renderContext, matrix, modelViewMatrix, projectionMatrix);
        object.bind(renderContext);
    }

    public Texture getTextureHandle() {
        return this.textureHandle;
    }

    public int getTexHeight() {
        return this.texHeight;
    }

    public int getTexWidth() {
        return this.texWidth;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setTint(float r, float g, float b) {
        this.tintR = r;
        this.tintG = g;
        this.tintB = b;
    }

    public void setTransform(GlMatrix m) {
        // Keeps the caller's matrix object, so later changes to it affect later draws.
        this.transform = m;
    }

    public void setColorAdd(float r, float g, float b, float a) {
        this.addR = r;
        this.addG = g;
        this.addB = b;
        this.addA = a;
    }

    public boolean updateBitmap(RenderContext renderContext, Bitmap bitmap) {
        // Resource-backed sprites throw; a null bitmap or a released texture returns false.
        if (this.textureHandler != null) {
            throw new RuntimeException("Unsupport TextureHandler subImage");
        }
        if (bitmap == null) {
            return false;
        }
        if (this.textureHandle == null) {
            return false;
        }
        if (!this.textureHandle.upload(renderContext, bitmap)) {
            // upload into the existing texture failed, recreate it with the same options
            Texture.TextureOptions originalOptions = this.textureHandle.getOptions();
            // The options are read first because release sets textureHandle to null; a new
            // material is then taken from the render context.
            release(renderContext);
            uploadBitmap(renderContext, bitmap, originalOptions);
            initTextureObject(renderContext);
            return true;
        }
        // texWidth and texHeight are not read again, so the scale is the new image size over the
        // texture size already stored; e.g. 64 of 128 gives 0.499.
        this.width = this.textureHandle.getWidth();
        this.height = this.textureHandle.getHeight();
        this.scaleX = toTexelScale(this.width, this.texWidth);
        this.scaleY = toTexelScale(this.height, this.texHeight);
        return true;
    }
}
