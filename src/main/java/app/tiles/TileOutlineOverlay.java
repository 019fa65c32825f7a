/*
 * Outlines each visible map tile in blue. The overlay starts disabled. On render, it finds the
 * tile that contains the camera location and projects that tile's corner to ground coordinates. It
 * then builds a view matrix at that corner, rotated by the camera direction and scaled by the
 * fractional zoom. Every visible tile is drawn as a line-loop rectangle offset from that reference
 * tile in tileSize steps. A single four-corner float buffer is rewritten and redrawn for each
 * tile.
 */
package app.tiles;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

import map2.MapCamera;
import map2.RenderEnv;

import app.event.TouchEvent;
import app.galderel.ArgbColor;
import app.galderel.TileCoordinate;
import app.render.gl.BufferUtils;
import app.render.gl.Mesh2;
import app.render.gl.PrimitiveType;
import app.render.gl.RenderContext;
import app.render.gl.StateMaterial;
import app.render.gl.VertexBuffer;
import app.render.gl.VertexBuffer.Vec3Buffer;

import app.render.math.GlMatrix;

import java.nio.FloatBuffer;
import java.util.List;

import layer.OverlayBase;

public class TileOutlineOverlay extends OverlayBase {

    private StateMaterial program;
    /**
     * Four 2D corners (8 floats); drawQuad overwrites the initial values before every draw.
     */
    private final FloatBuffer vertices = BufferUtils.toDirectFloatBuffer(new float[]{1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f});
    private Mesh2 mesh;

    public TileOutlineOverlay(RenderEnv env) {
        super(env);
        // The overlay is constructed disabled.
        super.setEnabled(false);
    }

    private void initMesh(RenderContext context) {
        if (program == null) {
            program = context.getStencilMaterial();
        }
        if (mesh == null) {
            VertexBuffer buffer = context.createBuffer(4, new Vec3Buffer(vertices, 2, 8));
            mesh = context.createMesh2(PrimitiveType.LINE_LOOP, buffer);
        }
    }

    /**
     * Corners are written in the order bl, tl, tr, br, so the line loop traces the rectangle's
     * edges without crossing. Each quad is uploaded and bound separately.
     */
    private void drawQuad(RenderContext context, float left, float bottom, float right, float top) {
        vertices.put(0, left); vertices.put(1, bottom); // 0 bl
        vertices.put(2, left); vertices.put(3, top);    // 1 tl
        vertices.put(4, right); vertices.put(5, top);   // 2 tr
        vertices.put(6, right); vertices.put(7, bottom);// 3 br
        mesh.getVertexBuffer().drawVec3(context, new Vec3Buffer(vertices, 2, 8));
        program.bind(context);
    }

    private void drawTiles(final RenderContext context, final List<TileCoordinate> tiles, final TileCoordinate coord, final int tileSize) {
        for (TileCoordinate tile : tiles) {
            // Example: reference (100, 200), tile (101, 199), tileSize 256 gives x = 256 and y =
            // -256, so the quad spans (256, -256) to (512, 0).
            int x = (tile.getX() - coord.getX()) * tileSize;
            int y = (tile.getY() - coord.getY()) * tileSize;
            drawQuad(context, x, y, x + tileSize, y + tileSize);
        }
    }

    @Override
    public void onResize(RenderContext context) {}

    @Override
    protected void dispatchRender(RenderContext context, RenderEnv env) {
        final MapCamera camera = callback.getCamera();
        final List<TileCoordinate> tiles = callback.getVisibleTiles();
        int tileSize = camera.getTileSize();
        camera.setProjectionPerspective();

        NTGeoLocation loc = camera.getLocation();
        NTDatum mapDatum = env.getDatumSettings().getDatum();
        // Tile indexing uses this location. Under the Tokyo datum it is first converted to WGS84.
        NTGeoLocation tky = loc;
        if (mapDatum == NTDatum.TOKYO) {
            tky = NTNvDatumUtil.toWgs84(loc, env.getDatumSettings().getDatumMode());
        }
        // Casting truncates the zoom; for example, 14.6 selects zoom 14 tiles.
        TileCoordinate coord = new TileCoordinate(tky, (int) camera.getTileZoomLevel());
        NTGeoLocation tileCorner = NTNvTile.getLocation(coord, 0f, 0f, env.getDatumSettings());
        PointF screen = camera.worldToGround(tileCorner);

        // scale up by the fractional part of the zoom level
        float scale = 1 + (camera.getTileZoomLevel() % 1);

        // At zoom 14.6 the scale is 1.6. Translate, rotate about -z by the camera direction, then
        // scale are applied in that call order.
        GlMatrix viewMatrix = context.getViewMatrix();
        viewMatrix.setIdentity();
        viewMatrix.translate(screen.x, screen.y, 0);
        viewMatrix.rotate(camera.getDirection(), 0, 0, -1);
        viewMatrix.scale(scale, scale, 1);

        // The material and mesh are created only when null, which is the case on first render and
        // after onUnload.
        initMesh(context);
        program.render(context, viewMatrix, camera.getModelViewMatrix(), camera.getProjectionMatrix());
        program.setTint(new ArgbColor(0f, 0f, 1f, 1f));
        program.setDepthTest(true);
        program.setMesh2(mesh);

        // Every tile outline in this pass uses a width of 3.
        context.setLineWidth(3);
        drawTiles(context, tiles, coord, tileSize);
    }

    @Override
    protected boolean dispatchTap(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public void onDestroy() {}

    @Override
    public void onUnload() {
        program = null;
        mesh = null;
    }
}
