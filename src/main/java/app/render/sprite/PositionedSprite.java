/*
 * Adds positioning to TextureSprite. Each instance keeps its own quad spanning the image's pixel
 * size, with uvs limited to the used part of the texture, and draws it through a transform built
 * around a point. drawPerspective puts the sprite on the ground under a screen point; drawOrtho
 * and drawAnchored place it in screen coordinates. Those three write their transform into the
 * matrix returned by getViewMatrix instead of a new one.
 */
package app.render.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.render.gl.BufferUtils;
import app.render.gl.Mesh2;
import app.render.gl.RenderContext;
import app.render.gl.Texture;
import app.render.gl.VertexBuffer;
import app.render.math.GlMatrix;
import app.traffic.TrafficUtils;

import java.nio.FloatBuffer;

public class PositionedSprite extends TextureSprite implements Sprite {

    /**
     * Twelve floats as four xyz vertices; the array below holds eight floats as four uv pairs.
     */
    private static final float[] localVertexScratch = new float[12];
    private static final float[] localTexCoordScratch = new float[8];
    private FloatBuffer localVertexBuffer;
    private FloatBuffer localTexCoordBuffer;

    public PositionedSprite(Context context, RenderContext renderContext, int resId, IconOptions textureHandler) {
        super(context, renderContext, resId, textureHandler);
        initBuffers(renderContext);
    }

    public PositionedSprite(RenderContext renderContext, Bitmap bitmap) {
        super(renderContext, bitmap);
        initBuffers(renderContext);
    }

    public PositionedSprite(RenderContext renderContext, Bitmap bitmap, Texture.TextureOptions options) {
        super(renderContext, bitmap, options);
        initBuffers(renderContext);
    }

    /**
     * Runs after the superclass constructor, so width, height and scale are already known when
     * updateBuffers fills the quad.
     */
    private void initBuffers(RenderContext renderContext) {
        this.localVertexBuffer = BufferUtils.toDirectFloatBuffer(localVertexScratch);
        this.localTexCoordBuffer = BufferUtils.toDirectFloatBuffer(localTexCoordScratch);
        updateBuffers();
    }

    // anchor 1..9 walks a 3x3 grid row by row, starting at the top left
    private static void applyAnchor(GlMatrix matrix, float width, float height, int anchor) {
        // Rows: 4 to 6 shift by half the height, 7 to 9 by the full height. Columns 2, 5 and 8
        // shift by half the width, 3, 6 and 9 by the full width. E.g. anchor 5 on a 40 by 20
        // sprite translates by (-20,-10). Anchor 1 and any other value leave the top-left corner
        // at the point.
        float originY = 0.0f;
        switch (anchor) {
            case 4:
            case 5:
            case 6:
                height /= 2.0f;
                originY = -height;
                break;
        }
        switch (anchor) {
            case 7:
            case 8:
            case 9:
                originY = -height;
                break;
        }

        float originX = 0.0f;
        if (anchor == 2) {
            originX = -(width / 2.0f);
        }
        if (anchor == 3) {
            originX = -width;
        }
        if (anchor == 5) {
            originX = -(width / 2.0f);
        }
        if (anchor == 6) {
            originX = -width;
        }
        if (anchor == 8) {
            originX = -(width / 2.0f);
        }
        if (anchor == 9) {
            originX = -width;
        }

        matrix.translate(originX, originY, 0.0f);
    }

    /**
     * Draws the caller's mesh instead of this sprite's quad; matrix may be null, as BitmapTileGrid
     * passes.
     */
    public void drawWithMatrix(RenderContext renderContext, NTNvProjectionCamera camera, GlMatrix matrix, Mesh2 mesh2) {
        render(renderContext, camera, matrix, mesh2);
    }

    /**
     * Matrix steps apply to the quad in reverse order: shift so its centre is at the origin,
     * rotate, then move to the ground point; e.g. a 32 by 32 sprite is shifted by (-16,-16).
     */
    public void drawPerspective(RenderContext renderContext, NTNvProjectionCamera camera, float x, float y, float rotationDegrees) {
        PointF groundPoint = camera.clientToGround(new PointF(x, y));
        camera.setProjectionPerspective();
        GlMatrix matrix = renderContext.getViewMatrix();
        matrix.setIdentity();
        matrix.translate(groundPoint.x, groundPoint.y, 0.0f);
        matrix.rotate(rotationDegrees, 0.0f, 0.0f, -1.0f);
        matrix.translate(-(super.getWidth() / 2.0f), -(super.getHeight() / 2.0f), 0.0f);
        draw(renderContext, camera, matrix);
    }

    /**
     * Same as drawPerspective but with x and y used directly as screen coordinates under the ortho
     * projection.
     */
    public void drawOrtho(RenderContext renderContext, NTNvProjectionCamera camera, float x, float y, float rotationDegrees) {
        camera.setProjectionOrtho2D();
        GlMatrix matrix = renderContext.getViewMatrix();
        matrix.setIdentity();
        matrix.translate(x, y, 0.0f);
        matrix.rotate(rotationDegrees, 0.0f, 0.0f, -1.0f);
        matrix.translate(-(super.getWidth() / 2.0f), -(super.getHeight() / 2.0f), 0.0f);
        draw(renderContext, camera, matrix);
    }

    /**
     * Like drawOrtho, but the anchor chooses which point of the quad sits at (x, y) instead of its
     * centre.
     */
    public void drawAnchored(RenderContext renderContext, NTNvProjectionCamera camera, float x, float y, float rotationDegrees, int anchor) {
        camera.setProjectionOrtho2D();
        GlMatrix matrix = renderContext.getViewMatrix();
        matrix.setIdentity();
        matrix.translate(x, y, 0.0f);
        matrix.rotate(rotationDegrees, 0.0f, 0.0f, -1.0f);
        applyAnchor(matrix, super.getWidth(), super.getHeight(), anchor);
        draw(renderContext, camera, matrix);
    }

    /**
     * Vertices span 0..width and 0..height in pixels, and uvs span 0..scale; e.g. a 100-pixel
     * image in a 128 texture gets a u range up to 0.78025. The corner order (0,0), (0,h), (w,h),
     * (w,0) matches the uv order.
     */
    public void updateBuffers() {
        float verticex_x = (float) super.getWidth();
        float verticex_y = (float) super.getHeight();
        float tex_x = getScaleX();
        float tex_y = getScaleY();

        this.localVertexBuffer.put(0, 0.0f).put(1, 0.0f).put(2, 0.0f);
        this.localVertexBuffer.put(3, 0.0f).put(4, verticex_y).put(5, 0.0f);
        this.localVertexBuffer.put(6, verticex_x).put(7, verticex_y).put(8, 0.0f);
        this.localVertexBuffer.put(9, verticex_x).put(10, 0.0f).put(11, 0.0f);
        this.localTexCoordBuffer.put(0, 0.0f).put(1, 0.0f);
        this.localTexCoordBuffer.put(2, 0.0f).put(3, tex_y);
        this.localTexCoordBuffer.put(4, tex_x).put(5, tex_y);
        this.localTexCoordBuffer.put(6, tex_x).put(7, 0.0f);
    }

    @Override
    public int getHeight() { return super.getHeight(); }

    @Override
    public int getWidth() { return super.getWidth(); }

    @Override
    public void setAlpha(float alpha) { super.setAlpha(alpha); }

    @Override
    public void draw(RenderContext renderContext, NTNvProjectionCamera camera, GlMatrix matrix) {
        // The mesh comes from the render context, and its buffers are overwritten with this
        // sprite's quad on every call.
        Mesh2 mesh = renderContext.getMeshPool();
        mesh.getVertexBuffer().drawVec3(renderContext, new VertexBuffer.Vec3Buffer(this.localVertexBuffer));
        mesh.getVertexBuffer().drawVec2(renderContext, new VertexBuffer.Vec2Buffer(this.localTexCoordBuffer));
        render(renderContext, camera, matrix, mesh);
    }

    @Override
    public void release(RenderContext renderContext) {
        super.release(renderContext);
    }

    @Override
    public PointF getAnchorPoint(TrafficUtils.AnchorPosition position) {
        // Starts from (width, height), which positions without a case keep; e.g. CENTER on 40 by
        // 20 gives (20, 10).
        float anchorX = (float)getWidth();
        float anchorY = (float)getHeight();
        switch (position) {
            case TOP_LEFT: anchorX = 0; anchorY = 0; break;
            case TOP: anchorX /= 2; anchorY = 0; break;
            case TOP_RIGHT: anchorY = 0; break;
            case LEFT: anchorX = 0; anchorY /= 2; break;
            case CENTER: anchorX /= 2; anchorY /= 2; break;
            case RIGHT: anchorY /= 2; break;
            case BOTTOM_LEFT: anchorX = 0; break;
            case BOTTOM: anchorX /= 2; break;
        }
        return new PointF(anchorX, anchorY);
    }

}
