/*
 * Draws one raster tile layer as textured quads. Each render asks the tile scanner for the tiles
 * visible at the camera's zoom plus an offset. It projects each tile's four corners to ground
 * coordinates into a reusable vertex buffer and draws that tile's cached sprite as a triangle fan.
 * When no sprite is cached and fallback is enabled, it draws the matching sub-rectangle of the
 * nearest cached ancestor tile instead. Sprites and bounds arrive through the put/remove methods
 * into concurrent maps. onResize must run before the first render because it creates the mesh that
 * every draw uses.
 */
package app.layers;

import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;

import app.event.TouchEvent;
import app.galderel.TileCoordinate;
import app.render.gl.BlendFactor;
import app.render.gl.BufferUtils;
import app.render.gl.Mesh2;
import app.render.gl.PrimitiveType;
import app.render.gl.RenderContext;
import app.render.gl.VertexBuffer;
import app.render.sprite.PositionedSprite;

import app.render.math.GlMatrix;

import layer.OverlayBase;
import map2.MapCamera;
import map2.RenderEnv;

import java.nio.FloatBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TileLayer extends OverlayBase {
    /**
     * Corner order (0,0), (0,1), (1,1), (1,0) matches the order in which dispatchRender writes the
     * projected tile corners.
     */
    private static final float[] TEX_COORDS = {
            0.0F, 0.0F,
            0.0F, 1.0F,
            1.0F, 1.0F,
            1.0F, 0.0F
    };
    /**
     * Cached sprites keyed by tile. A missing entry makes a tile fall back to an ancestor or be
     * skipped.
     */
    private final Map<TileCoordinate, PositionedSprite> tileTextures = new ConcurrentHashMap<>();
    /**
     * Only filled by putTileWithBounds. Tiles without an entry are drawn, but the callback is not
     * invoked for them.
     */
    private final Map<TileCoordinate, NTGeoRect> tileBounds = new ConcurrentHashMap<>();
    /**
     * Four values passed on to each sprite's setColorAdd, read at indices 0 to 3.
     */
    private float[] clipRect = {0.0F, 0.0F, 0.0F, 0.0F};
    /**
     * 12 floats give 4 vertices of x, y, z. Only x and y are ever written, so z stays 0.
     */
    private final FloatBuffer vertexBuffer = BufferUtils.toDirectFloatBuffer(new float[12]);
    /**
     * Shared by all draws. drawParentTile overwrites it with a sub-rectangle, and drawTileTexture
     * restores the full 0..1 square.
     */
    private final FloatBuffer texCoordBuffer = BufferUtils.toDirectFloatBuffer(TEX_COORDS);
    /**
     * Null until onResize runs.
     */
    private Mesh2 drawCall;
    private int zOrder;
    private float opacity;
    private float zoomOffset;
    private boolean fallbackDisabled;
    private GlMatrix transform;
    private NTNvTileScanner tileScanner;
    private final com.sysazo.components.map3.util.b_2 callback2;

    public TileLayer(RenderEnv renderEnv, com.sysazo.components.map3.util.b_2 callback2) {
        super(renderEnv);
        this.callback2 = callback2;
        this.zOrder = 0;
        this.opacity = 1.0F;
        this.zoomOffset = 0.0F;
        this.fallbackDisabled = false;
        this.tileScanner = new NTNvTileScanner();
    }

    private boolean drawTileTexture(RenderContext ctx, NTNvProjectionCamera camera, PositionedSprite texture) {
        if (texture == null) {
            return false;
        }
        // Restores the full texture square that a previous parent-tile draw may have replaced.
        // Rewinding first makes put start at index 0, and rewinding again resets the position for
        // reading.
        this.texCoordBuffer.rewind();
        this.texCoordBuffer.put(TEX_COORDS);
        this.texCoordBuffer.rewind();
        this.drawTileQuad(ctx, camera, texture);
        return true;
    }

    private void drawTileQuad(RenderContext ctx, NTNvProjectionCamera camera, PositionedSprite texture) {
        // Pushes the current contents of both shared buffers into the mesh before each quad, since
        // they change per tile.
        drawCall.getVertexBuffer().drawVec3(ctx, new VertexBuffer.Vec3Buffer(this.vertexBuffer));
        drawCall.getVertexBuffer().drawVec2(ctx, new VertexBuffer.Vec2Buffer(this.texCoordBuffer));

        texture.setAlpha(opacity);
        texture.setColorAdd(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
        texture.setTransform(this.transform);
        texture.drawWithMatrix(ctx, camera, null, drawCall);
    }

    // Draws the part of the nearest cached ancestor tile that covers the given tile.
    private boolean drawParentTile(RenderContext ctx, NTNvProjectionCamera camera, TileCoordinate tileId) {
        // The search starts one zoom level up. Each miss climbs another level until a cached
        // sprite is found or getParent returns null.
        TileCoordinate parentTileId = tileId.getParent(1);
        PositionedSprite parentTexture;

        do {
            if (parentTileId == null) {
                return false;
            }

            parentTexture = this.tileTextures.get(parentTileId);
            if (parentTexture == null) {
                parentTileId = parentTileId.getParent(1);
            }
        } while (parentTexture == null);

        // The number of child tiles per side of the ancestor: a zoom-15 tile drawn from a zoom-13
        // parent gives 2^2 = 4.
        int zoomDiff = (int) Math.pow(2.0D, tileId.getZoom() - parentTileId.getZoom());

        // Each child covers one zoomDiff-th of the parent texture in each direction.
        float uvWidth = parentTexture.getTexWidth() / zoomDiff;
        float uvHeight = parentTexture.getTexHeight() / zoomDiff;

        // Picks which cell of the parent the tile occupies. For x = 13 and zoomDiff 4, segment.x
        // is 1, so u runs from uvWidth to 2 * uvWidth.
        Point segment = new Point(tileId.getX() % zoomDiff, tileId.getY() % zoomDiff);
        // Writes the four corners in the same order as TEX_COORDS, so they line up with the
        // projected vertices.
        this.texCoordBuffer.put(0, segment.x * uvWidth);
        this.texCoordBuffer.put(1, segment.y * uvHeight);
        this.texCoordBuffer.put(2, segment.x * uvWidth);
        this.texCoordBuffer.put(3, segment.y * uvHeight + uvHeight);
        this.texCoordBuffer.put(4, segment.x * uvWidth + uvWidth);
        this.texCoordBuffer.put(5, segment.y * uvHeight + uvHeight);
        this.texCoordBuffer.put(6, segment.x * uvWidth + uvWidth);
        this.texCoordBuffer.put(7, segment.y * uvHeight);
        this.drawTileQuad(ctx, camera, parentTexture);

        // The callback is given the ancestor's bounds and coordinate, not those of the tile being
        // covered.
        if (this.tileBounds.containsKey(parentTileId)) {
            this.callback2.a(this.tileBounds.get(parentTileId), parentTileId);
        }

        return true;
    }

    @Override
    public void onResize(RenderContext ctx) {
        // Four vertices drawn as a triangle fan form one quad from the two shared buffers.
        VertexBuffer vertexBuffer = ctx.createVertexBuffer(4, new VertexBuffer.Vec3Buffer(this.vertexBuffer), new VertexBuffer.Vec2Buffer(this.texCoordBuffer));
        this.drawCall = ctx.createMesh2(PrimitiveType.TRIANGLE_FAN, vertexBuffer);
    }

    @Override
    protected void dispatchRender(RenderContext ctx, RenderEnv env) {
        MapCamera camera = env.getCamera();

        // The cast truncates: a camera zoom of 14.7 with offset 0.5 gives 15.2, so tiles are
        // scanned at zoom 15.
        int zoomLevel = (int) (camera.getTileZoomLevel() + this.zoomOffset);
        this.tileScanner.update(camera, zoomLevel, env.getTileType());
        List<TileCoordinate> visibleTileIds = this.tileScanner.getTileList();

        ctx.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        for (TileCoordinate tileId : visibleTileIds) {
            // The tile's corners (0,0), (0,1), (1,1), (1,0) are projected in the same order as
            // TEX_COORDS.
            PointF pos0 = camera.worldToGround(NTNvTile.getLocation(tileId, 0.0F, 0.0F, env.getTileType()));
            PointF pos1 = camera.worldToGround(NTNvTile.getLocation(tileId, 0.0F, 1.0F, env.getTileType()));
            PointF pos2 = camera.worldToGround(NTNvTile.getLocation(tileId, 1.0F, 1.0F, env.getTileType()));
            PointF pos3 = camera.worldToGround(NTNvTile.getLocation(tileId, 1.0F, 0.0F, env.getTileType()));

            this.vertexBuffer.put(0, pos0.x);
            this.vertexBuffer.put(1, pos0.y);
            this.vertexBuffer.put(3, pos1.x);
            this.vertexBuffer.put(4, pos1.y);
            this.vertexBuffer.put(6, pos2.x);
            this.vertexBuffer.put(7, pos2.y);
            this.vertexBuffer.put(9, pos3.x);
            this.vertexBuffer.put(10, pos3.y);

            // A tile with no cached sprite gets null here, so drawTileTexture returns false.
            boolean result = this.drawTileTexture(ctx, camera, this.tileTextures.get(tileId));
            if (result) {
                if (this.tileBounds.containsKey(tileId)) {
                    this.callback2.a(this.tileBounds.get(tileId), tileId);
                }
            } else if (!this.fallbackDisabled) {
                // If no ancestor is cached either, nothing is drawn for this tile.
                this.drawParentTile(ctx, camera, tileId);
            }
        }
        ctx.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    @Override
    protected boolean dispatchTap(TouchEvent ev) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Only the scanner is released. Cached sprites and bounds stay in the maps.
        this.tileScanner.destroy();
    }

    @Override
    public void onUnload() {
    }

    public int getZOrder() {
        return this.zOrder;
    }

    public void putTile(TileCoordinate tileId, PositionedSprite texture) {
        this.tileTextures.put(tileId, texture);
    }

    public void putTileWithBounds(TileCoordinate tileId, PositionedSprite texture, NTGeoRect bounds) {
        this.tileTextures.put(tileId, texture);
        this.tileBounds.put(tileId, bounds);
    }

    public void removeTile(TileCoordinate tileId) {
        this.tileTextures.remove(tileId);
        this.tileBounds.remove(tileId);
    }

    /**
     * Stores the array itself. It must hold at least four values, because drawTileQuad reads
     * indices 0 to 3.
     */
    public void setTransform(GlMatrix transform, float[] clipRect) {
        this.transform = transform;
        this.clipRect = clipRect;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public void setFallbackDisabled(boolean disabled) {
        this.fallbackDisabled = disabled;
    }

    public void setZoomOffset(float offset) {
        this.zoomOffset = offset;
    }
}
