/*
 * Caches one stroke painter per stroke style across frames and destroys painters that went unused
 * during a frame. preDraw marks every cached style for removal. Each pullPainter call during
 * drawing unmarks its style and creates the painter through StrokeStyles.toPainter on first use.
 * postDraw then destroys and drops the styles still marked, so the three calls must run in that
 * order each frame; dispose destroys all painters, while onUnload only forwards the unload to them
 * and keeps them cached.
 */
package com.sysazo.components.map3.render.manager.openedroad.tool;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import app.render.gl.RenderContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.map.stroke.StrokeStyle;
import app.map.stroke.StrokeStyles;

public class NTOpenedRoadPainterHelper {

    private final Context mContext;

    private Map<StrokeStyle, INTNvGLStrokePainter> mPainterMap;

    /**
     * Styles cached at preDraw and not pulled since; whatever remains here at postDraw is
     * destroyed.
     */
    private Set<StrokeStyle> mRemoveStrokeStyleSet;

    public NTOpenedRoadPainterHelper(Context context) {
        mContext = context;

        mPainterMap = new HashMap<>();
        mRemoveStrokeStyleSet = new HashSet<>();
    }

    private void destroyPainter(RenderContext gl, INTNvGLStrokePainter painter) {
        if (painter == null) {
            return;
        }
        painter.destroy(gl);
    }

    private void unloadPainter(INTNvGLStrokePainter painter) {
        if (painter == null) {
            return;
        }
        painter.onUnload();
    }

    public void dispose(RenderContext gl) {
        for (INTNvGLStrokePainter mPainterMap : mPainterMap.values()) {
            destroyPainter(gl, mPainterMap);
        }
        mPainterMap.clear();
    }

    public void onUnload() {
        for (INTNvGLStrokePainter mPainterMap : mPainterMap.values()) {
            unloadPainter(mPainterMap);
        }
    }

    public void postDraw(RenderContext gl) {
        if (mRemoveStrokeStyleSet.isEmpty()) {
            return;
        }
        // The set is not cleared here but at the next preDraw, so a repeated postDraw finds the
        // keys already gone from the map and passes null, which destroyPainter ignores.
        for (StrokeStyle removePainterKey : mRemoveStrokeStyleSet) {
            destroyPainter(gl, mPainterMap.get(removePainterKey));
            mPainterMap.remove(removePainterKey);
        }
    }

    public void preDraw() {
        mRemoveStrokeStyleSet.clear();
        mRemoveStrokeStyleSet.addAll(mPainterMap.keySet());
    }

    public INTNvGLStrokePainter pullPainter(StrokeStyle strokeStyle) {
        // Unmarking first keeps a reused style alive through postDraw; a newly created painter was
        // never marked, so the removal has no effect for it.
        mRemoveStrokeStyleSet.remove(strokeStyle);
        if (mPainterMap.containsKey(strokeStyle)) {
            return mPainterMap.get(strokeStyle);
        }
        INTNvGLStrokePainter painter = StrokeStyles.toPainter(strokeStyle);
        mPainterMap.put(strokeStyle, painter);
        return painter;
    }
}
