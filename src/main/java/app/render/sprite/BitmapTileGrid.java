/*
 * Draws single cells of a bitmap split into a grid of equal tiles. The constructor uploads the
 * bitmap into a PositionedSprite and derives one tile's size in texture coordinates from the
 * sprite's used-image fraction divided by texWidth and texHeight. It also builds a four-vertex fan
 * mesh spanning width by height around the origin. Unrotated tiles go through the sprite's
 * drawRegion in screen space. Rotated tiles rewrite the mesh's texture coordinates, place the mesh
 * on the ground under a screen point and draw it in perspective. release recycles the bitmap and
 * frees the sprite and the mesh, so it must be the last call.
 */
package app.render.sprite;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.render.gl.BufferUtils;
import app.render.gl.Mesh2;
import app.render.gl.PrimitiveType;
import app.render.gl.RenderContext;
import app.render.gl.Texture;
import app.render.gl.TextureFilter;
import app.render.gl.VertexBuffer;
import app.render.gl.WrapMode;
import app.render.math.GlMatrix;

import java.nio.FloatBuffer;

public class BitmapTileGrid {
    private final Bitmap bitmap;
    /**
     * Mesh used only by rotated draws; its vertex buffer is built from the vertices and texCoords
     * buffers below.
     */
    private Mesh2 drawObject2;
    /**
     * The sprite holding the uploaded bitmap; it is set to null by release, which turns drawTile
     * and drawSprite into no-ops.
     */
    private PositionedSprite drawObject;
    private float scaleX;
    private float scaleY;
    private final GlMatrix matrix;
    private final int texWidth;
    private final int texHeight;
    private final int width;
    private final int height;
    /**
     * Twelve floats as four xyz vertices; setVertices writes only the x and y slots, so every z
     * stays 0.
     */
    private final FloatBuffer vertices;
    /**
     * Eight floats as four uv pairs, rewritten before each rotated draw.
     */
    private final FloatBuffer texCoords;

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public BitmapTileGrid(RenderContext renderContext, Bitmap bitmap, int texWidth, int texHeight, int width, int height) {
        this.bitmap = bitmap;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
        this.width = width;
        this.height = height;
        this.vertices = BufferUtils.toDirectFloatBuffer(new float[12]);
        this.texCoords = BufferUtils.toDirectFloatBuffer(new float[8]);
        // createSprite must run first so scaleX and scaleY exist; the vertices are filled before
        // createDrawObject so the mesh starts with the centred quad, e.g. width 64 and height 32
        // give corners (-32,-16) to (32,16).
        createSprite(renderContext);
        setVertices(-width / 2f, -height / 2f, width / 2f, height / 2f);
        createDrawObject(renderContext);
        this.matrix = GlMatrix.Companion.create();
    }

    /**
     * After this the bitmap is recycled, so nothing can be rebuilt from it.
     */
    public void release(RenderContext renderContext) {
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        if (this.drawObject != null) {
            this.drawObject.release(renderContext);
            this.drawObject = null;
        }
        renderContext.releaseMesh(this.drawObject2);
        this.drawObject2 = null;
    }

    public void draw(RenderContext renderContext, NTNvProjectionCamera camera, int x, int y, float dispX, float dispY, float sizeX, float sizeY) {
        drawTile(renderContext, camera, x, y, dispX, dispY, sizeX, sizeY, 0);
    }

    /**
     * Only the on-screen size is scaled, so the same tile is sampled; e.g. sizeX 20 with scale 1.5
     * draws 30 wide.
     */
    public void drawScaled(RenderContext renderContext, NTNvProjectionCamera camera, int x, int y, float dispX, float dispY, float sizeX, float sizeY, float scale) {
        drawTile(renderContext, camera, x, y, dispX, dispY, sizeX * scale, sizeY * scale, 0);
    }

    public void drawTile(RenderContext renderContext, NTNvProjectionCamera camera, int x, int y, float dispX, float dispY, float sizeX, float sizeY, int angle) {
        if (this.drawObject == null) {
            return;
        }
        // Tile bounds in 0..1 texture units.
        RectF tile = getTileRect(x, y);
        if (angle == 0) {
            // drawRegion takes texel positions and divides by the texture size again, so the
            // fractions are turned back into whole texels; e.g. texture width 256, scaleX 0.25 and
            // x 1 give tleft 64 and twid 64.
            float tleft = (float) Math.round(this.drawObject.getTexWidth() * tile.left);
            float ttop = (float) Math.round(this.drawObject.getTexHeight() * tile.top);
            float twid = (float) Math.round(this.drawObject.getTexWidth() * tile.width());
            float thei = (float) Math.round(this.drawObject.getTexHeight() * tile.height());
            // The final true centres the quad on (dispX, dispY).
            this.drawObject.drawRegion(renderContext, camera, tleft, ttop, twid, thei, dispX, dispY, sizeX, sizeY, true);
        } else {
            // Any nonzero angle takes this path, which ignores sizeX and sizeY: the mesh keeps the
            // width and height given at construction.
            drawRotated(renderContext, camera, tile, dispX, dispY, angle);
        }
    }

    /**
     * Draws the caller's mesh with this grid's texture and no extra matrix.
     */
    public void drawSprite(RenderContext renderContext, NTNvProjectionCamera camera, Mesh2 mesh2) {
        if (this.drawObject == null) {
            return;
        }
        this.drawObject.drawWithMatrix(renderContext, camera, null, mesh2);
    }

    private void drawRotated(RenderContext renderContext, NTNvProjectionCamera camera, RectF tile, float dispX, float dispY, int angle) {
        setTexCoords(tile.left, tile.top, tile.right, tile.bottom);
        // The screen point is mapped to the ground before the projection is switched to
        // perspective.
        PointF tile2 = camera.clientToGround(new PointF(dispX, dispY));
        camera.setProjectionPerspective();
        // Because the mesh is centred on the origin, translating then rotating about the negative
        // z axis turns the tile around its own centre at the ground point.
        this.matrix.setIdentity();
        this.matrix.translate(tile2.x, tile2.y, 0f);
        this.matrix.rotate((float) angle, 0f, 0f, -1f);
        // Uploads both buffers so the texture coordinates just set take effect.
        updateDrawBuffers(renderContext);
        this.drawObject.drawWithMatrix(renderContext, camera, this.matrix, this.drawObject2);
    }

    private void createSprite(RenderContext renderContext) {
        // Clamped wrapping keeps linear filtering at the texture's outer edges from blending in
        // texels from the opposite edge.
        this.drawObject = new PositionedSprite(renderContext, this.bitmap, new Texture.TextureOptions(WrapMode.CLAMP_TO_EDGE, WrapMode.CLAMP_TO_EDGE, TextureFilter.LINEAR, TextureFilter.LINEAR));
        // size of one tile in texture coordinates
        this.scaleX = this.drawObject.getScaleX() / this.texWidth;
        // E.g. a sprite scale of 0.5 and texWidth 4 give 0.125 per tile.
        this.scaleY = this.drawObject.getScaleY() / this.texHeight;
    }

    private void createDrawObject(RenderContext renderContext) {
        // Four vertices: positions from vertices, uvs from texCoords. The triangle fan draws the
        // quad as two triangles from vertex 0, taking the corners left-top, left-bottom,
        // right-bottom, right-top.
        VertexBuffer vbuf = renderContext.createVertexBuffer(4,
                new VertexBuffer.Vec3Buffer(this.vertices),
                new VertexBuffer.Vec2Buffer(this.texCoords));
        this.drawObject2 = renderContext.createMesh2(PrimitiveType.TRIANGLE_FAN, vbuf);
    }

    /**
     * E.g. x 2, y 1 and a scale of 0.25 on both axes give (0.5, 0.25, 0.75, 0.5).
     */
    private RectF getTileRect(int x, int y) {
        float left = this.scaleX * x;
        float top = this.scaleY * y;
        return new RectF(left, top, this.scaleX + left, this.scaleY + top);
    }

    /**
     * The corner order matches setVertices, so each texture corner lands on the matching quad
     * corner.
     */
    private void setTexCoords(float left, float top, float right, float bottom) {
        this.texCoords.put(0, left);
        this.texCoords.put(1, top);
        this.texCoords.put(2, left);
        this.texCoords.put(3, bottom);
        this.texCoords.put(4, right);
        this.texCoords.put(5, bottom);
        this.texCoords.put(6, right);
        this.texCoords.put(7, top);
    }

    private void setVertices(float left, float top, float right, float bottom) {
        this.vertices.put(0, left);
        this.vertices.put(1, top);
        this.vertices.put(3, left);
        this.vertices.put(4, bottom);
        this.vertices.put(6, right);
        this.vertices.put(7, bottom);
        this.vertices.put(9, right);
        this.vertices.put(10, top);
    }

    /**
     * Both buffers are sent on every rotated draw, although the vertices stay unchanged after
     * construction.
     */
    private void updateDrawBuffers(RenderContext renderContext) {
        this.drawObject2.getVertexBuffer().drawVec3(renderContext, new VertexBuffer.Vec3Buffer(this.vertices));
        this.drawObject2.getVertexBuffer().drawVec2(renderContext, new VertexBuffer.Vec2Buffer(this.texCoords));
    }
}
