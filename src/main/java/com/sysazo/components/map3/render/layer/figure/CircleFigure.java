/*
 * Draws a filled circle on the map around a geographic center with a given radius, plus an
 * optional outline. A shared unit-circle vertex fan and a per-instance color buffer are loaded
 * into GL objects that are created lazily on the first render. onRender scales and translates the
 * unit circle to the center's ground position, draws the fill, and then draws the outline when
 * lineWidth is positive. Setters and onRender all run under the object lock, and the setters call
 * update() so the owner redraws; the bounding rect used by isInGeoRect is rebuilt whenever the
 * center or radius changes.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.util.GeoCalcUtils;

import app.render.gl.BlendFactor;
import app.render.gl.BufferUtils;
import app.render.gl.Mesh2;
import app.render.gl.PrimitiveType;
import app.render.gl.RenderContext;
import app.render.gl.StateMaterial;
import app.render.gl.VertexBuffer;
import map2.MapCamera;
import map2.RenderEnv;
import app.render.math.GlMatrix;
import app.galderel.ArgbColor;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * 円描画クラス.
 */
public class CircleFigure extends Figure {

    /** ポリゴン外線の幅. */
    private float lineWidth = 0f;
    /** 外枠の色. */
    private final float[] color = {1.0f, 0.0f, 0.0f, 1.0f};

    /** データの更新フラグ. */
    private boolean dirty = true;

    /** 中心位置. */
    private NTGeoLocation center;
    /** 半径. */
    private float radius = 0f;

    /** 描画領域. */
    private NTGeoRect geoRect;

    /** 色. */
    private final ByteBuffer colorBuffer;

    /** Vertexバッファ. */
    private VertexBuffer vertexBuffer;

    /** GL Polygon. */
    private StateMaterial glPolygon;
    /**
     * The outline reuses the fill's vertex buffer as a line loop; initGlObjects creates both
     * meshes together.
     */
    private Mesh2 outlineObject;
    private Mesh2 fillObject;

    /** 内部塗り潰し色初期値. */
    private static final int DEFAULT_CENTER_COLOR = Color.argb(64, 255, 0, 64);
    /** 枠線色初期値. */
    private static final int DEFAULT_OUTSIDE_COLOR = Color.argb(255, 255, 0, 64);

    /** 頂点バッファ. */
    private static final FloatBuffer CIRCLE_VERTICES;

    /** 大きさに対する倍率. */
    private float scale = 1;

    static {
        // 128 segments give 130 vertices: the center plus 129 ring points, where the last point at
        // angle 2π repeats the first so the fan closes.
        final int numSegments = 128;
        final float[] verticesArray = new float[2 * (numSegments + 2)];
        // add center vertex
        int index = 0;
        verticesArray[index++] = 0f;
        verticesArray[index++] = 0f;
        // add points
        for (int i = 0; i <= numSegments; ++i) {
            final double angle = i * 2.0 * Math.PI / (float) numSegments;
            final float y = (float) Math.sin(angle);
            final float x = (float) Math.cos(angle);
            // Each ring point on the unit circle is stored sine first, then cosine; the scaling in
            // onRender sets the real size.
            verticesArray[index++] = y;
            verticesArray[index++] = x;
        }
        CIRCLE_VERTICES = BufferUtils.toDirectFloatBuffer(verticesArray);
    }

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public CircleFigure(Context context) {
        this(context, true);
    }

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     * @param isMapNoteOverlay 描画タイプ
     */
    public CircleFigure(Context context, boolean isMapNoteOverlay) {
        super(context, isMapNoteOverlay);
        // 520 bytes hold RGBA for 130 vertices at 4 bytes each, matching CIRCLE_VERTICES.
        this.colorBuffer = ByteBuffer.allocateDirect(520);
        this.center = new NTGeoLocation();

        // The default fill has alpha 64 at the center and 255 at the ring, so the fan blends from
        // a translucent middle to an opaque edge.
        putCenterColor(DEFAULT_CENTER_COLOR);
        putOuterColor(DEFAULT_OUTSIDE_COLOR);

        // Radius is still 0 here, so the first rect is built for a zero radius until setRadius
        // runs.
        updateGeoRect();
    }

    /**
     * GlObjectsの初期化.<br>
     *
     * @param renderContext レンダーコンテキスト
     */
    private void initGlObjects(RenderContext renderContext) {
        // Each GL object is made once and kept until dispose or onUnload sets it to null.
        if (glPolygon == null) {
            glPolygon = renderContext.getStencilMaterial();
        }

        if (vertexBuffer == null) {
            vertexBuffer = renderContext.createTypedBuffer(130,
                    new VertexBuffer.Vec3Buffer(CIRCLE_VERTICES, 2, 8),
                    new VertexBuffer.TypedVertexBuffer(colorBuffer, 4, 4));
        }

        // Both meshes are built only when both are null; dispose and onUnload clear them together.
        if (fillObject == null && outlineObject == null) {
            fillObject = renderContext.createMesh2(PrimitiveType.TRIANGLE_FAN, vertexBuffer);
            outlineObject = renderContext.createIndexedMesh(2, 128, PrimitiveType.LINE_LOOP, vertexBuffer);
        }
    }

    private synchronized void putCenterColor(int color) {
        // Bytes 0 to 3 hold the center vertex's RGBA.
        colorBuffer.put(0, (byte) Color.red(color));
        colorBuffer.put(1, (byte) Color.green(color));
        colorBuffer.put(2, (byte) Color.blue(color));
        colorBuffer.put(3, (byte) Color.alpha(color));
    }

    private synchronized void putOuterColor(int color) {
        // Ring vertex i uses bytes 4i+4 to 4i+7; i runs from 0 to 128, so the last vertex ends at
        // byte 519.
        for (int i = 0; i <= 128; i++) {
            colorBuffer.put(i * 4 + 4, (byte) Color.red(color));
            colorBuffer.put(i * 4 + 5, (byte) Color.green(color));
            colorBuffer.put(i * 4 + 6, (byte) Color.blue(color));
            colorBuffer.put(i * 4 + 7, (byte) Color.alpha(color));
        }
    }

    private void uploadColors(RenderContext renderContext) {
        // Colors are sent to the vertex buffer only on the first render or after a setter has
        // marked them dirty.
        if (dirty) {
            VertexBuffer.TypedVertexBuffer mesh = new VertexBuffer.TypedVertexBuffer(colorBuffer, 4, 4);
            vertexBuffer.drawTyped(renderContext, mesh);
            dirty = false;
        }
    }

    private void updateGeoRect() {
        // isInGeoRect depends on this rect being rebuilt from the current center and radius.
        geoRect = GeoCalcUtils.createRect(center, radius);
    }

    /**
     * ポリゴン中身の色を設定します.
     *
     * @param color 色
     */
    public synchronized void setColor(int color) {
        // The same color at the center and the ring gives a uniform fill with no gradient.
        putCenterColor(color);
        putOuterColor(color);
        // 再描画要求
        update();
        dirty = true;
    }

    /**
     * 中心位置を設定します.
     *
     * @param center 中心位置
     */
    public synchronized void setCenter(NTGeoLocation center) {
        if (center == null) {
            return;
        }
        // Copies into the existing location, so the caller's object is not kept.
        this.center.set(center);
        updateGeoRect();
        update();
    }

    @Override
    void destroy() {

    }

    @Override
    void dispose(RenderContext renderContext) {
        renderContext.useMaterial(glPolygon);
        glPolygon = null;

        // Each object is released and set to null, so the next render's initGlObjects creates
        // fresh ones.
        renderContext.releaseBuffer(vertexBuffer);
        vertexBuffer = null;

        renderContext.releaseMesh(outlineObject);
        outlineObject = null;

        renderContext.releaseMesh(fillObject);
        fillObject = null;
    }

    /**
     * ラインの色を設定します.
     *
     * @param color 色
     */
    public synchronized void setLineColor(int color) {
        // Channels are scaled from 0–255 to 0–1; for example, 128 becomes about 0.502.
        this.color[0] = Color.red(color) / 255.0f;
        this.color[1] = Color.green(color) / 255.0f;
        this.color[2] = Color.blue(color) / 255.0f;
        this.color[3] = Color.alpha(color) / 255.0f;
        update();
    }

    /**
     * ポリゴンの境界線のラインの太さを設定します.
     *
     * @param lineWidth ポリゴンの境界線の太さ
     */
    public synchronized void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        update();
    }

    /**
     * 半径を設定します.
     *
     * @param radius 半径
     */
    public synchronized void setRadius(float radius) {
        this.radius = radius;
        updateGeoRect();
        update();
    }

    @Override
    boolean isInGeoRect(NTGeoRect range) {
        return geoRect.intersects(range);
    }

    @Override
    protected synchronized void onRender(RenderContext renderContext, RenderEnv env) {
        final MapCamera camera = env.getCamera();
        camera.setProjectionPerspective();
        initGlObjects(renderContext);
        uploadColors(renderContext);

        final PointF position = camera.worldToGround(center);
        final float pixelCoverSize = GeoCalcUtils.getPixelCoverSize(
                center,
                camera.getTileZoomLevel(),
                camera.getTileSize());
        // Turns the radius into a scale for the unit circle; for example, radius 100 with
        // pixelCoverSize 2 and scale 1 gives 50.
        final float size = radius / pixelCoverSize * scale;

        final GlMatrix viewMatrix = renderContext.getViewMatrix();
        // Reset before the translate and scale so no earlier transform carries over.
        viewMatrix.setIdentity();
        viewMatrix.translate(position.x, position.y, 0f);
        viewMatrix.scale(size, size, 1f);

        glPolygon.render(renderContext,
                viewMatrix, camera.getModelViewMatrix(), camera.getProjectionMatrix());

        // Alpha blending for the translucent fill.
        renderContext.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        // A white tint leaves the per-vertex colors unchanged for the fill.
        glPolygon.setTint(new ArgbColor(0xFFFFFFFF));
        glPolygon.setDepthTest(false);
        glPolygon.setMesh2(fillObject);
        glPolygon.bind(renderContext);

        // The outline is drawn only when a positive width has been set; with the default of 0,
        // only the fill is drawn.
        if (lineWidth > 0) {
            renderContext.setLineWidth(lineWidth);
            glPolygon.setTint(new ArgbColor(this.color[0], this.color[1], this.color[2], this.color[3]));
            glPolygon.setDepthTest(true);
            glPolygon.setMesh2(outlineObject);
            glPolygon.bind(renderContext);
        }

        // The blend function is set back to ONE / ONE_MINUS_SRC_ALPHA after drawing.
        renderContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onUnload() {
        // Only drops the references without releasing them; the next render recreates the objects.
        glPolygon = null;
        vertexBuffer = null;
        outlineObject = null;
        fillObject = null;
    }
}
