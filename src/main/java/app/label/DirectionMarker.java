/*
 * Draws a small triangular direction marker at a fixed geographic location, rotated by its heading
 * relative to the camera. drawLabel finds a screen point and a size from the zoom and the scale
 * factors, then drawTriangle draws a colored three-vertex mesh with a transform held in the
 * context's view matrix. ensureBuffers builds the mesh and material only when they are missing, so
 * they last across frames. draw hands them back to the context and clears the fields, and a later
 * drawLabel rebuilds them.
 */
package app.label;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.galderel.ArgbColor;
import app.render.gl.BlendFactor;
import app.render.gl.BufferUtils;
import app.render.gl.Mesh2;
import app.render.gl.PrimitiveType;
import app.render.gl.RenderContext;
import app.render.gl.StateMaterial;
import app.render.gl.VertexBuffer;
import app.render.math.GlMatrix;
import map2.MapCamera;
import map2.RenderEnv;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * 方位マーカー.
 */
public class DirectionMarker extends LetteringRenderer {

    // 三角形マーカーの頂点座標定数
    private static final FloatBuffer triangleVertices = BufferUtils.toDirectFloatBuffer(new float[]{
            0.0f, 0.0f,
            -0.5f, -1.0f,
            0.5f, -1.0f
    });

    // 三角形マーカーのカラー情報定数
    private static final ByteBuffer triangleColors = BufferUtils.toDirectByteBuffer(new byte[]{
            (byte) 0xff, (byte) 0x42, (byte) 0x00, (byte) 0xe6,
            (byte) 0xff, (byte) 0x52, (byte) 0x00, (byte) 0x00,
            (byte) 0xff, (byte) 0x52, (byte) 0x00, (byte) 0x00
    });

    // 白カラー
    private final static ArgbColor whiteColor = new ArgbColor(1.0f, 1.0f, 1.0f, 1.0f);

    /**
     * Geographic point the marker is drawn at; worldToGround turns it into a screen point on every
     * drawLabel call.
     */
    private final NTGeoLocation location;
    /**
     * Heading; the camera's direction is subtracted from it, so the marker keeps its heading while
     * the map rotates.
     */
    private final int direction;

    private Mesh2 drawable;
    /**
     * Material taken from the context; it is null before the first ensureBuffers call and again
     * after draw.
     */
    private StateMaterial vertexBuffer;

    public DirectionMarker(final NTGeoLocation location, final int direction) {
        this.location = location;
        this.direction = direction;
    }

    private void ensureBuffers(final RenderContext context) {
        if (vertexBuffer == null) {
            vertexBuffer = context.getStencilMaterial();
        }

        // The mesh is built once and attached to the material with a white tint, so the per-vertex
        // colors show unchanged.
        if (drawable == null) {
            // The vertex table holds two floats (8 bytes) per vertex and the color table holds
            // four bytes per vertex, which matches these arguments; the 3 below is the triangle's
            // vertex count.
            VertexBuffer.Vec3Buffer vertexBuffer3 = new VertexBuffer.Vec3Buffer(triangleVertices, 2, 8);
            VertexBuffer.TypedVertexBuffer colorBuffer = new VertexBuffer.TypedVertexBuffer(triangleColors, 4, 4);
            final VertexBuffer buffer = context.createTypedBuffer(3, vertexBuffer3, colorBuffer);
            drawable = context.createMesh2(PrimitiveType.TRIANGLES, buffer);
            vertexBuffer.setMesh2(drawable);
            vertexBuffer.setTint(whiteColor);
        }
    }

    private void drawTriangle(final RenderContext renderContext, final NTNvProjectionCamera camera, final PointF point, final float scale, final float direction) {
        ensureBuffers(renderContext);

        // The context's shared view matrix is reset here, so whatever another drawer left in it is
        // overwritten.
        final GlMatrix viewMatrix = renderContext.getViewMatrix();
        viewMatrix.loadIdentity();
        viewMatrix.translate(point.x, point.y, 0.f);
        viewMatrix.scale(scale, scale, 1.f);
        // Applied to a vertex, rotation acts first, then scaling, then the move to point, so the
        // apex at (0,0) stays on the location while the base swings around it.
        viewMatrix.rotate(direction, 0.f, 0.f, 1.f);

        renderContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        vertexBuffer.render(renderContext, viewMatrix, camera.getModelViewMatrix(), camera.getProjectionMatrix());
        vertexBuffer.bind(renderContext);
        // Puts back the ONE / ONE_MINUS_SRC_ALPHA blend function, the same one the layer restores
        // when its render ends.
        renderContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    @Override
    protected void draw(final RenderContext context) {
        context.useMaterial(vertexBuffer);
        // Clearing both fields makes ensureBuffers build new ones if this marker is drawn again.
        vertexBuffer = null;

        context.releaseMesh(drawable);
        drawable = null;
    }

    @Override
    protected void drawLabel(final RenderContext context, final RenderEnv env, final NTMapSpotLetteringStyleInfoModifier modifier) {
        final MapCamera camera = env.getCamera();
        // worldToGround and the triangle draw run under a perspective projection.
        camera.setProjectionPerspective();
        final PointF position = camera.worldToGround(location);
        // Size shrinks as each pixel covers more ground: a cover size of 4 gives 50, and 0.5 gives
        // 400, which the next line caps at 200.
        float markerSize = 200.f / com.sysazo.components.map3.util.GeoCalcUtils.getPixelCoverSize(location, camera.getTileZoomLevel(), camera.getTileSize());
        markerSize = (markerSize > 200.f) ? 200.f : markerSize;
        // Both scales multiply the capped size, so 50 with label scale 1.5 and modifier scale 2
        // gives 150.
        markerSize *= getScale();
        if (modifier != null) {
            markerSize *= modifier.getScale();
        }
        // For example, a heading of 90 with the camera at 30 rotates the triangle by 60.
        float markerRotate = direction - camera.getDirection();
        drawTriangle(context, camera, position, markerSize, markerRotate);
        // Switches back to the ortho 2D projection that the layer uses for the rest of its frame.
        camera.setProjectionOrtho2D();
    }

}
