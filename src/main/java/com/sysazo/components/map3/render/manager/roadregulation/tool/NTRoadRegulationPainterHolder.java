/*
 * Builds and owns the stroke painters that draw a regulation line from a line style: an optional
 * outline painter and an inner painter. createPainter fills the list, onUnload forwards onUnload
 * to each painter, and dispose destroys them with the render context and drops the list.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import android.content.Context;

import app.render.gl.RenderContext;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

import java.util.ArrayList;
import java.util.List;

public class NTRoadRegulationPainterHolder {

    // ペインターリスト
    private List<INTNvGLStrokePainter> mPainterList;

    protected Context mContext;

    public NTRoadRegulationPainterHolder(Context context) {
        mContext = context;
    }

    private List<INTNvGLStrokePainter> createPainterList(int inColor, int outColor, float inWidth, float outWidth) {
        List<INTNvGLStrokePainter> painterList = new ArrayList<INTNvGLStrokePainter>();

        // An outline painter is made only for a positive outline width and is placed ahead of the
        // inner one. For example, widths of 6 inside and 0 outside give a list of one painter,
        // while 6 and 2 give two.
        if (outWidth > 0) {
            INTNvGLStrokePainter outPainter = new NTNvGLStrokeSolidPainter(outColor, outWidth, false);
            painterList.add(outPainter);
        }

        INTNvGLStrokePainter inPainter = new NTNvGLStrokeSolidPainter(inColor, inWidth, false);
        painterList.add(inPainter);

        return painterList;
    }

    private void destroyPainter(RenderContext context, List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }

        for (INTNvGLStrokePainter painter : painterList) {
            painter.destroy(context);
        }
    }

    private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
        if (painterList == null || painterList.isEmpty()) {
            return;
        }

        for (INTNvGLStrokePainter painter : painterList) {
            painter.onUnload();
        }
    }

    public void createPainter(NTRoadRegulationLineStyle lineStyle) {
        // Replaces the current list with new painters built from the style's colors and widths.
        mPainterList = createPainterList(lineStyle.getInColor(), lineStyle.getOutColor(),
                lineStyle.getInLineWidth(), lineStyle.getOutLineWidth());
    }


    public void dispose(RenderContext context) {
        destroyPainter(context, mPainterList);
        // The list is cleared after the painters are destroyed, so a later onUnload or dispose
        // finds no list and returns. getPainterList then returns null, as it does before
        // createPainter.
        mPainterList = null;
    }

    public List<INTNvGLStrokePainter> getPainterList() {
        return mPainterList;
    }

    public void onUnload() {
        unloadPainter(mPainterList);
    }
}
