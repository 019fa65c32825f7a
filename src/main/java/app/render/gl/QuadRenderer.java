/*
 * Draws one flat-colored rectangle. It writes the rectangle's four 2D corners into a reused float
 * buffer, uploads them into the context's shared mesh, and renders that mesh with the context's
 * stencil material. The corner buffer belongs to each instance and is rewritten on every call with
 * absolute puts, so its position never moves. draw only packs four color floats into an ArgbColor
 * and leaves the stencil test off.
 */
package app.render.gl;

import app.galderel.ArgbColor;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.render.math.GlMatrix;

import java.nio.FloatBuffer;

public class QuadRenderer {
    private static final float[] ONES = new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] UNIT_TEX_COORDS = new float[]{0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    /**
     * Starts as eight ones; drawQuad overwrites all eight before uploading, so the initial values
     * are never drawn.
     */
    private final FloatBuffer vertices = BufferUtils.toDirectFloatBuffer(ONES);
    private final FloatBuffer texCoords = BufferUtils.toDirectFloatBuffer(UNIT_TEX_COORDS);

    public void draw(RenderContext context, NTNvProjectionCamera camera, GlMatrix glModelMatrix, float l, float t, float r, float b, float red, float green, float blue, float alpha) {
        drawQuad(context, camera, glModelMatrix, l, t, r, b, new ArgbColor(red, green, blue, alpha), false);
    }

    public void drawQuad(RenderContext renderContext, NTNvProjectionCamera camera, GlMatrix modelMatrix, float l, float t, float r, float b, ArgbColor color, boolean stencilTest) {
        // corners in order: left-top, left-bottom, right-bottom, right-top
        vertices.put(0, l);
        vertices.put(1, t);

        vertices.put(2, l);
        vertices.put(3, b);

        vertices.put(4, r);
        vertices.put(5, b);

        vertices.put(6, r);
        vertices.put(7, t);

        // At this point, l=0, t=10, r=20, b=0 have left the buffer holding 0,10, 0,0, 20,0, 20,10.
        StateMaterial stencilMaterial = renderContext.getStencilMaterial();
        Mesh2 mesh2 = renderContext.getMesh();
        // The corners go into the shared mesh first, so the material given that mesh on the next
        // line draws them.
        mesh2.getVertexBuffer().drawVec3(renderContext, new VertexBuffer.Vec3Buffer(vertices, 2, 8));
        // The mesh, tint, depth test and stencil flag are all set on every call, because the
        // stencil material is shared through the context and keeps whatever the last caller set.
        stencilMaterial.setMesh2(mesh2);
        stencilMaterial.setTint(color);
        stencilMaterial.setDepthTest(true);
        stencilMaterial.setStencilTestEnable(stencilTest);
        // The matrices go model first, then the camera's model-view, then its projection.
        stencilMaterial.render(renderContext, modelMatrix, camera.getModelViewMatrix(), camera.getProjectionMatrix());
        // bind follows render, and only after that is the material handed to the context as the
        // one in use.
        stencilMaterial.bind(renderContext);
        renderContext.useMaterial(stencilMaterial);
    }
}
