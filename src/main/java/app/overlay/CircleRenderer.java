/*
 * Renders a filled circle with an outline around a geographic center. A unit-circle fan of 130
 * points (a center plus a ring) is built once and shared by every instance. Each renderer keeps
 * its own byte buffer of per-vertex RGBA values, with one color for the center and another for the
 * ring. applyStyle writes those colors and marks them dirty. draw then lazily creates the
 * material, vertex buffer and both meshes, uploads colors only when dirty, scales the unit circle
 * to the radius in pixels, and draws the fill followed by the outline.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import map2.MapCamera;

import app.render.gl.BlendFactor;
import app.render.gl.BufferUtils;
import app.render.gl.Mesh2;
import app.render.gl.PrimitiveType;
import app.render.gl.RenderContext;
import app.render.gl.StateMaterial;
import app.render.gl.VertexBuffer;
import app.render.gl.VertexBuffer.TypedVertexBuffer;
import app.render.gl.VertexBuffer.Vec3Buffer;

import app.render.math.GlMatrix;

import app.galderel.ArgbColor;
import app.galderel.TextStyle;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class CircleRenderer {

    /**
     * Sentinel center; draw returns immediately until setLocation replaces it.
     */
    private static final NTGeoLocation UNSET_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private static final FloatBuffer CIRCLE_VERTICES;

    static {
        // vertex 0 is the center, followed by 129 points on the unit circle
        float[] circleVertices = new float[2 * (128 + 2)];
        circleVertices[0] = 0f;
        circleVertices[1] = 0f;
        // Runs 129 times; i = 128 gives theta = 2π, which repeats i = 0 and closes the fan. The +2
        // offset skips the center vertex. Example: i = 32 gives theta = π/2, so slots 66 and 67
        // get (1, ~0).
        for (int i = 0; i <= 128; i++) {
            double theta = (Math.PI * 2 * i) / 128;
            int index = 2 * i;
            circleVertices[index + 2] = (float) Math.sin(theta);
            circleVertices[index + 3] = (float) Math.cos(theta);
        }
        CIRCLE_VERTICES = BufferUtils.toDirectFloatBuffer(circleVertices);
    }

    private StateMaterial program;
    private VertexBuffer vertices;
    private Mesh2 outlineMesh;
    private Mesh2 fillMesh;

    private final NTGeoLocation center = new NTGeoLocation(UNSET_LOCATION);
    private boolean dirty = true;
    private float[] color = {1f, 0f, 0f, 1f};
    private final ByteBuffer colorBuffer = ByteBuffer.allocateDirect(130 * 4); // 130 vertices, RGBA bytes each
    private float radius = 0f;
    private float strokeWidth;

    public CircleRenderer(Context context) {
        // One density-independent pixel converted to physical pixels; for example, density 3 gives
        // a 3 px line.
        strokeWidth = 1 * context.getResources().getDisplayMetrics().density;
    }

    private void initBuffers(RenderContext context) {
        if (program == null) program = context.getStencilMaterial();
        if (vertices == null) vertices = context.createTypedBuffer(130, new Vec3Buffer(CIRCLE_VERTICES, 2, 8), new TypedVertexBuffer(colorBuffer, 4, 4));
        // Both meshes are created together, and only when both are null, as they are at first use
        // and after reset.
        if (fillMesh == null && outlineMesh == null) {
            fillMesh = context.createMesh2(PrimitiveType.TRIANGLE_FAN, vertices);
            outlineMesh = context.createIndexedMesh(2, 128, PrimitiveType.LINE_LOOP, vertices);
        }
    }

    /**
     * Ring vertices 1..129 occupy bytes 4..519. i = 0 writes bytes 4–7 and i = 128 writes bytes
     * 516–519, which fills the 520-byte buffer exactly. Casting components above 127 to byte keeps
     * their bit pattern.
     */
    private void setRingColors(int c) {
        for (int i = 0; i <= 128; i++) {
            colorBuffer.put(4 * i + 4, (byte) Color.red(c));
            colorBuffer.put(4 * i + 5, (byte) Color.green(c));
            colorBuffer.put(4 * i + 6, (byte) Color.blue(c));
            colorBuffer.put(4 * i + 7, (byte) Color.alpha(c));
        }
    }

    /**
     * The center vertex occupies bytes 0–3, so the fan's fill runs from this color at the middle
     * to the ring color at the edge.
     */
    private void setCenterColor(int c) {
        colorBuffer.put(0, (byte) Color.red(c));
        colorBuffer.put(1, (byte) Color.green(c));
        colorBuffer.put(2, (byte) Color.blue(c));
        colorBuffer.put(3, (byte) Color.alpha(c));
    }

    /**
     * Stored as 0..1 floats for the outline tint rather than in the vertex buffer; for example,
     * alpha 0x80 becomes 128/255 ≈ 0.502.
     */
    private void setOutlineColor(int c) {
        color[0] = Color.red(c) / 255f;
        color[1] = Color.green(c) / 255f;
        color[2] = Color.blue(c) / 255f;
        color[3] = Color.alpha(c) / 255f;
    }

    /**
     * The dirty flag avoids re-uploading unchanged colors every frame. applyStyle sets it again.
     */
    private void uploadColors(RenderContext context) {
        if (dirty) {
            vertices.drawTyped(context, new TypedVertexBuffer(colorBuffer, 4, 4));
            dirty = false;
        }
    }

    public void reset() {
        program = null;
        vertices = null;
        outlineMesh = null;
        fillMesh = null;
    }

    /**
     * initBuffers must run before uploadColors, because the upload goes through the vertex buffer
     * that initBuffers creates.
     */
    protected void draw(RenderContext context, MapCamera camera) {
        if (center.equals(UNSET_LOCATION)) return;
        camera.setProjectionPerspective();
        initBuffers(context);
        uploadColors(context);
        PointF centerPos = camera.worldToGround(center);

        // Divides the radius by the ground size that one pixel covers at the center for the
        // current zoom and tile size. For example, radius 200 with a cover size of 2 gives 100 px.
        float pixelRadius = radius / com.sysazo.components.map3.util.GeoCalcUtils.getPixelCoverSize(center, camera.getTileZoomLevel(), camera.getTileSize());

        GlMatrix viewMatrix = context.getViewMatrix();
        // The matrix is translated to the projected center and then scaled, so the unit circle
        // grows to pixelRadius around that center.
        viewMatrix.setIdentity();
        viewMatrix.translate(centerPos.x, centerPos.y, 0);
        viewMatrix.scale(pixelRadius, pixelRadius, 1);
        program.render(context, viewMatrix, camera.getModelViewMatrix(), camera.getProjectionMatrix());

        // The fill pass uses source-alpha blending, a white tint and no depth test. The outline
        // pass then uses the stored outline color with the depth test on.
        context.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);
        program.setTint(new ArgbColor(0xFFFFFFFF));
        program.setDepthTest(false);
        program.setMesh2(fillMesh);
        program.bind(context);
        // strokeWidth is 0 only when the display density is 0; in that case the outline pass is
        // skipped.
        if (0 != strokeWidth) {
            context.setLineWidth(strokeWidth);
            program.setTint(new ArgbColor(color[0], color[1], color[2], color[3]));
            program.setDepthTest(true);
            program.setMesh2(outlineMesh);
            program.bind(context);
        }
        // Leaves the blend function at ONE / ONE_MINUS_SRC_ALPHA, so later draws in the frame do
        // not inherit the source-alpha setting used here.
        context.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    public void setRadius(float r) {
        // Negative radii clamp to 0, which gives a zero scale and nothing visible.
        if (r < 0) radius = 0;
        else radius = r;
    }

    /**
     * Writes the center, ring and outline colors, then flags the buffer so the next draw uploads
     * it.
     */
    public void applyStyle(TextStyle style) {
        setCenterColor(style.getCenterColor());
        setRingColors(style.getEdgeColor());
        setOutlineColor(style.getOutlineColor());
        dirty = true;
    }

    public void setLocation(NTGeoLocation center) {
        this.center.set(center);
    }
}
