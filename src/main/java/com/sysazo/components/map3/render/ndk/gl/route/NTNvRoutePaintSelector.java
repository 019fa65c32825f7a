package com.sysazo.components.map3.render.ndk.gl.route;

import app.render.gl.RenderContext;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One drawing pass of a keyed route: the painter for each point key. A key with no painter is not
 * drawn in this pass.
 */
public class NTNvRoutePaintSelector {
    private final Map<Integer, INTNvGLStrokePainter> mPainterMap = new LinkedHashMap<>();

    public void putPainter(int key, INTNvGLStrokePainter painter) {
        mPainterMap.put(key, painter);
    }

    public INTNvGLStrokePainter getPainter(int key) {
        return mPainterMap.get(key);
    }

    /** Readies every painter for the pass about to be drawn. */
    public void prepare(RenderContext renderContext) {
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            painter.preRender(renderContext);
        }
    }

    public void release(RenderContext renderContext) {
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            painter.destroy(renderContext);
        }
    }

    public void unload() {
        for (INTNvGLStrokePainter painter : mPainterMap.values()) {
            painter.onUnload();
        }
    }
}
