/*
 * Gives drawing code access to GL state (clear color, blending, line width, textures and
 * clearing), to factories and release calls for meshes, vertex buffers and textures, and to shared
 * materials and a shared mesh. setBlendMode and setBlendFunc take BlendMode and BlendFactor, the
 * enums that GlBlendUtils converts to integers. QuadRenderer fetches the stencil material and the
 * shared mesh here, and passes the material back through useMaterial once it is bound.
 */
package app.render.gl;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.ndk.mapengine.NativeGraphicContext;

import app.render.math.GlMatrix;

import java.nio.IntBuffer;

public interface RenderContext {
    void useMaterial(Material material);

    Mesh2 createMesh2(PrimitiveType value, VertexBuffer vertexBuffer);

    float getPixelRatio();

    void setClearColor(float red, float green, float blue, float alpha);

    void setTexture(Texture texture);

    /**
     * QuadRenderer writes its quad corners into this mesh's vertex buffer on every draw, so its
     * vertex data changes between draws.
     */
    Mesh2 getMesh();

    Mesh2 getMeshPool();

    TextureScroller getTextureRegion();

    void readPixels(int x, int y, int width, int height, IntBuffer pixels);

    NativeGraphicContext getNative();

    void setBlendMode(BlendMode blendMode);

    GlMatrix getViewMatrix();

    void setMesh(Mesh2 mesh2);

    void setBlendFunc(BlendFactor srcFactor, BlendFactor dstFactor);

    VertexBuffer createVertexBuffer(int value, VertexBuffer.Vec3Buffer vec3Buffer, VertexBuffer.Vec2Buffer vec2Buffer);

    void flushCommands();

    VertexBuffer createVertexArray(int value, VertexBuffer.Vec3Buffer vec3Buffer, VertexBuffer.TypedVertexBuffer typedVertexBuffer, VertexBuffer.Vec2Buffer vec2Buffer, VertexBuffer.StridedFloatBuffer stridedFloatBuffer, VertexBuffer.Vec4Buffer vec4Buffer);

    ViewMaterial getViewMaterial();

    void releaseMesh(Mesh2 mesh2);

    Mesh2 createIndexedMesh(int i, int value, PrimitiveType primitiveType, VertexBuffer vertexBuffer);

    void setLineWidth(float width);

    /**
     * Three separate flags let the color, depth and stencil clears be chosen independently in one
     * call.
     */
    void clear(boolean color, boolean depth, boolean stencil);

    void releaseBuffer(VertexBuffer vertexBuffer);

    VertexBuffer createTypedBuffer(int value, VertexBuffer.Vec3Buffer vec3Buffer, VertexBuffer.TypedVertexBuffer typedVertexBuffer);

    Texture createTexture(Bitmap bitmap, Texture.TextureOptions textureOptions);

    /**
     * QuadRenderer resets this material's mesh, tint, depth test and stencil flag on each draw, so
     * earlier settings do not outlast that call.
     */
    StateMaterial getStencilMaterial();

    VertexBuffer createBuffer(int value, VertexBuffer.Vec3Buffer vec3Buffer);

    PositionedMaterial getPositionedMaterial();

    UniformMaterial getUniformMaterial();
}
