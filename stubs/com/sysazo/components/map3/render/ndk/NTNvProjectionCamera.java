// Stand-in for the map SDK's native projection camera (NTNvProjectionCamera, a JNI wrapper not in the
// tree): the Web-Mercator camera of NTNvCamera plus the GL matrices. The model-view matrix turns ground
// pixels into client pixels (rotation by the direction around the centre pixel); with tilt 0 the
// perspective projection is the same orthographic one as setProjectionOrtho2D: client pixels to clip space.
package com.sysazo.components.map3.render.ndk;

import android.graphics.PointF;
import android.opengl.Matrix;

import app.render.math.GlMatrix;

public class NTNvProjectionCamera extends NTNvCamera {
    private final GlMatrix projectionMatrix = new GlMatrix();
    private final GlMatrix modelViewMatrix = new GlMatrix();
    private boolean perspective = true;

    public void setProjectionPerspective() {
        perspective = true;
        update();
    }

    public void setProjectionOrtho2D() {
        perspective = false;
        update();
    }

    public boolean isProjectionPerspective() { return perspective; }

    private void update() {
        Matrix.orthoM(projectionMatrix.getValues(), 0, 0f, clientWidth, clientHeight, 0f, -1f, 1f);
        modelViewMatrix.setIdentity();
        if (perspective) {
            modelViewMatrix.translate(getCenterPixelX(), getCenterPixelY(), 0f);
            modelViewMatrix.rotate(direction, 0f, 0f, 1f);
            modelViewMatrix.translate(-getCenterPixelX(), -getCenterPixelY(), 0f);
        }
    }

    public GlMatrix getProjectionMatrix() { return projectionMatrix; }

    public GlMatrix getModelViewMatrix() { return modelViewMatrix; }

    /** Pixels per unit of Web-Mercator world (0..1) in x and y at this zoom. */
    public PointF getWorldToPixelScale() {
        float size = (float) (TILE_SIZE * Math.pow(2.0, tileZoomLevel));
        return new PointF(size, size);
    }
}
