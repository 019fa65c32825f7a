/*
 * Draws raster map tiles as textured quads. Callers add and remove per-tile textures in a
 * concurrent map and request style changes. Each render projects the four corners of every visible
 * tile to ground positions and draws the tile with its own texture. If the tile has none, it draws
 * the matching part of the nearest cached ancestor. If no ancestor is cached either, it draws a
 * blank texture built for the current style. The share of visible tiles drawn with their own
 * texture is reported as the map-tile readiness weight. onResize must run before rendering because
 * it creates the quad mesh.
 */
package app.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

import map2.MapCamera;
import map2.RenderEnv;

import app.event.TouchEvent;
import app.galderel.TileCoordinate;
import app.render.gl.BufferUtils;
import app.render.gl.Mesh2;
import app.render.gl.PrimitiveType;
import app.render.gl.RenderContext;
import app.render.gl.VertexBuffer;
import app.render.gl.VertexBuffer.Vec2Buffer;
import app.render.gl.VertexBuffer.Vec3Buffer;
import app.render.sprite.BitmapUtil;
import app.render.sprite.PositionedSprite;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import layer.OverlayBase;

import map.control.RenderReadiness;

public class TileTextureOverlay extends OverlayBase {

    /**
     * UVs for the corners in the order top-left, bottom-left, bottom-right, top-right, matching
     * the order in which positions are written.
     */
    private static final float TEXTURE_COORDS[] = new float[] {
            0f, 0f,
            0f, 1f,
            1f, 1f,
            1f, 0f
    };

    private Map<TileCoordinate, PositionedSprite> tileTextures = new ConcurrentHashMap<>();
    private PositionedSprite blankTexture = null;
    /**
     * -1 means no style, which gives a placeholder bitmap. pendingStyleId holds a requested id
     * until the next render applies it.
     */
    private int styleId = -1;
    private int pendingStyleId = -1;
    private Mesh2 quadMesh;

    /**
     * Four vertices of 3 floats each. Only x and y are written per tile, so z stays at its initial
     * 0.
     */
    private final FloatBuffer positions = BufferUtils.toDirectFloatBuffer(new float[4 * 3]);
    private final FloatBuffer uvs = BufferUtils.toDirectFloatBuffer(TEXTURE_COORDS);
    private Context context;

    public TileTextureOverlay(Context context, RenderEnv env) {
        super(env);
        this.context = context;
    }

    /**
     * With no style the bitmap is a placeholder; otherwise it is loaded for styleId at tileSize.
     */
    private PositionedSprite createTileTexture(RenderContext context, final int tileSize) {
        Bitmap bitmap;
        if (styleId == -1) {
            bitmap = BitmapUtil.createPlaceholder(tileSize);
        } else {
            bitmap = BitmapUtil.loadScaledBitmap(this.context, tileSize, styleId);
        }
        PositionedSprite texture = new PositionedSprite(context, bitmap);
        bitmap.recycle();
        return texture;
    }

    /**
     * Restores the full 0..1 UVs, because renderParentTile overwrites them with a sub-rectangle.
     * rewind is needed because the bulk put advances the position.
     */
    private boolean drawTexture(RenderContext context, NTNvProjectionCamera camera, PositionedSprite texture) {
        if (texture == null) {
            return false;
        }
        ((Buffer) uvs).rewind();
        uvs.put(TEXTURE_COORDS);
        ((Buffer) uvs).rewind();
        drawQuad(context, camera, texture);
        return true;
    }

    private void drawQuad(RenderContext context, NTNvProjectionCamera camera, PositionedSprite texture) {
        quadMesh.getVertexBuffer().drawVec3(context, new Vec3Buffer(positions));
        quadMesh.getVertexBuffer().drawVec2(context, new Vec2Buffer(uvs));
        texture.drawWithMatrix(context, camera, null, quadMesh);
    }

    // draws the matching part of the nearest loaded ancestor tile's texture
    private boolean renderParentTile(RenderContext context, NTNvProjectionCamera camera, TileCoordinate tile) {
        // Walks up one zoom level at a time until a cached texture is found or getParent returns
        // null.
        TileCoordinate parent = tile.getParent(1);
        while (parent != null) {
            PositionedSprite pt = tileTextures.get(parent);
            if (pt != null) {
                // n is the number of child tiles per ancestor side. Example: zoom 15 against a
                // zoom 13 parent gives n = 4; x = 4099 gives 4099 % 4 = 3, so with scaleX 1 the u
                // range is 0.75..1.
                final int n = (int) Math.pow(2, tile.getZoom() - parent.getZoom());
                float dw = pt.getScaleX() / n;
                float dh = pt.getScaleY() / n;
                Point point = new Point((tile.getX() % n), (tile.getY() % n));
                uvs.put(0, point.x * dw);
                uvs.put(1, point.y * dh);
                uvs.put(2, point.x * dw);
                uvs.put(3, point.y * dh + dh);
                uvs.put(4, point.x * dw + dw);
                uvs.put(5, point.y * dh + dh);
                uvs.put(6, point.x * dw + dw);
                uvs.put(7, point.y * dh);
                drawQuad(context, camera, pt);
                return true;
            }
            parent = parent.getParent(1);
        }
        return false;
    }

    @Override
    public void onResize(RenderContext context) {
        // Rebuilt on every resize; quadMesh stays null until the first call.
        VertexBuffer buffer = context.createVertexBuffer(4, new Vec3Buffer(positions), new Vec2Buffer(uvs));
        quadMesh = context.createMesh2(PrimitiveType.TRIANGLE_FAN, buffer);
    }

    @Override
    protected void dispatchRender(RenderContext context, RenderEnv env) {
        final MapCamera camera = callback.getCamera();
        final int tileSize = camera.getTileSize();
        camera.setProjectionPerspective();
        final List<TileCoordinate> tiles = callback.getVisibleTiles();
        // A new style releases the old blank texture so it is rebuilt for the new style below.
        if (styleId != pendingStyleId) {
            // invalidate blank texture if style changed.
            if (blankTexture != null) {
                blankTexture.release(context);
                blankTexture = null;
            }
            styleId = pendingStyleId;
        }
        if (blankTexture == null) {
            blankTexture = createTileTexture(context, tileSize);
        }
        int nLoaded = 0;
        for (TileCoordinate tile : tiles) {
            // Fractions (0,0), (0,1), (1,1) and (1,0) select the tile's top-left, bottom-left,
            // bottom-right and top-right corners.
            PointF topLeft     = camera.worldToGround(NTNvTile.getLocation(tile, 0f, 0f, env.getDatumSettings()));
            PointF bottomLeft  = camera.worldToGround(NTNvTile.getLocation(tile, 0f, 1f, env.getDatumSettings()));
            PointF bottomRight = camera.worldToGround(NTNvTile.getLocation(tile, 1f, 1f, env.getDatumSettings()));
            PointF topRight    = camera.worldToGround(NTNvTile.getLocation(tile, 1f, 0f, env.getDatumSettings()));

            // Writes at a stride of 3 floats, filling only x and y.
            positions.put(0, topLeft.x);     positions.put(1, topLeft.y);
            positions.put(3, bottomLeft.x);  positions.put(4, bottomLeft.y);
            positions.put(6, bottomRight.x); positions.put(7, bottomRight.y);
            positions.put(9, topRight.x);    positions.put(10, topRight.y);

            final PositionedSprite tt = tileTextures.get(tile);
            // Only a tile's own texture counts as loaded; parent and blank fallbacks do not.
            if (drawTexture(context, camera, tt)) {
                nLoaded++;
            } else if (!renderParentTile(context, camera, tile)) {
                drawTexture(context, camera, blankTexture);
            }
        }
        // With no visible tiles there is nothing left to load, so the weight is 1f.
        final float p0 = tiles.isEmpty() ? 1f : (float) nLoaded / tiles.size();
        // Example: 6 of 8 visible tiles with their own texture gives a weight of 0.75.
        env.getRenderReadiness().setWeight(RenderReadiness.LayerType.MAP_TILE, p0);
    }

    @Override
    protected boolean dispatchTap(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public void onDestroy() {}

    @Override
    public void onUnload() {
        // Drops the blank texture so the next render creates a new one.
        blankTexture = null;
    }

    /**
     * A texture put for an existing coordinate replaces the old one.
     */
    public void putTexture(TileCoordinate tileCoordinate, PositionedSprite positionedSprite) {
        tileTextures.put(tileCoordinate, positionedSprite);
    }

    public void removeTexture(TileCoordinate tileCoordinate) {
        tileTextures.remove(tileCoordinate);
    }

    public void setStyleId(int styleId) {
        // Takes effect at the next dispatchRender, which rebuilds the blank texture.
        this.pendingStyleId = styleId;
    }
}
