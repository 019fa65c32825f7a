/*
 * Lazily builds two four-vertex triangle-fan meshes, one with 3D and one with 2D positions, and
 * keeps each for reuse. The first get call for a kind creates that mesh through the context it is
 * passed; later calls return the cached mesh whatever context they pass. releaseMeshes frees both
 * through a context and forgets them, while clear only forgets them, so the next get builds fresh
 * meshes.
 */
package app.render.gl

class MeshCache {

    private var triangleMesh: Mesh2? = null

    // Four-vertex fan with zero-filled buffers and 3D positions
    private fun createTriangleMesh(graphicContext: RenderContext): Mesh2 {
        // 12 floats = 4 vertices × 3 position components; color, denormal and extrusion use 16 = 4
        // × 4, and texture coordinates use 8 = 4 × 2.
        val position = VertexBuffer.Vec3Buffer(BufferUtils.toDirectFloatBuffer(FloatArray(12)), 3, 12)
        val color = VertexBuffer.TypedVertexBuffer(BufferUtils.toDirectFloatBuffer(FloatArray(16)), 4, 16)
        val texCoord = VertexBuffer.Vec2Buffer(BufferUtils.toDirectFloatBuffer(FloatArray(8)), 2, 8)
        val denormal = VertexBuffer.StridedFloatBuffer(BufferUtils.toDirectFloatBuffer(FloatArray(16)), 4, 16)
        val extrusion = VertexBuffer.Vec4Buffer(BufferUtils.toDirectFloatBuffer(FloatArray(16)), 4, 16)
        val vertex = graphicContext.createVertexArray(4, position, color, texCoord, denormal, extrusion)

        // The 4 here matches the vertex count given to createVertexArray.
        return graphicContext.createIndexedMesh(0, 4, PrimitiveType.TRIANGLE_FAN, vertex)
    }
    fun getTriangleMesh(graphicContext: RenderContext): Mesh2 {
        return triangleMesh ?: createTriangleMesh(graphicContext).also {
            triangleMesh = it
        }
    }

    private var fanMesh: Mesh2? = null

    // Four-vertex fan with zero-filled buffers and 2D positions
    private fun createFanMesh(graphicContext: RenderContext): Mesh2 {
        // 8 floats = 4 vertices × 2 position components.
        val position = VertexBuffer.Vec3Buffer(BufferUtils.toDirectFloatBuffer(FloatArray(8)), 2, 8)
        val color = VertexBuffer.TypedVertexBuffer(BufferUtils.toDirectFloatBuffer(FloatArray(16)), 4, 16)
        val texCoord = VertexBuffer.Vec2Buffer(BufferUtils.toDirectFloatBuffer(FloatArray(8)), 2, 8)
        val denormal = VertexBuffer.StridedFloatBuffer(BufferUtils.toDirectFloatBuffer(FloatArray(16)), 4, 16)
        val extrusion = VertexBuffer.Vec4Buffer(BufferUtils.toDirectFloatBuffer(FloatArray(16)), 4, 16)
        val vertex = graphicContext.createVertexArray(4, position, color, texCoord, denormal, extrusion)

        return graphicContext.createIndexedMesh(0, 4, PrimitiveType.TRIANGLE_FAN, vertex)
    }

    fun getFanMesh(graphicContext: RenderContext): Mesh2 {
        return fanMesh ?: createFanMesh(graphicContext).also {
            fanMesh = it
        }
    }

    fun releaseMeshes(graphicContext: RenderContext) {
        // Each mesh is released before its reference is cleared; a mesh that was never built is
        // passed as null.
        graphicContext.releaseMesh(fanMesh)
        fanMesh = null

        graphicContext.releaseMesh(triangleMesh)
        triangleMesh = null
    }

    fun clear() {
        fanMesh = null
        triangleMesh = null
    }
}
