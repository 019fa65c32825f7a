/*
 * Base material contract: set a mesh, opacity, size, offset and stencil flag, then render with
 * three matrices. QuadRenderer passes the model, camera model-view and projection matrices in that
 * order, then binds.
 */
package app.render.gl;

import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance;

import app.render.math.GlMatrix;

public interface Material {

    void bind(RenderContext renderContext);

    void setOpacity(float opacity);

    NativeIMaterialInstance getNative();

    void setMesh2(Mesh2 mesh2);

    void setWidth(float width);

    void setHeight(float f);

    void setStencilTestEnable(boolean stencilTestEnable);

    void render(RenderContext renderContext, GlMatrix glMatrix, GlMatrix glMatrix2, GlMatrix glMatrix3);

    void setOffsetPoint(PointF pointF);
}
