/*
 * Gives the colours and pixel widths for drawing a regulation line: an inner stroke over an outer
 * stroke twice as wide. The constructor reads the display density once, so the widths stay fixed
 * for the life of the object; the getters only return the stored values.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import android.content.Context;
import android.graphics.Color;

/**
 * 道路規制のラインスタイル: an inner line over a wider outer line, widths in dp scaled by the display
 * density.
 */
public class NTRoadRegulationLineStyle {
    private static final int DEFAULT_IN_COLOR = Color.rgb(230, 0, 18);
    private static final int DEFAULT_OUT_COLOR = Color.rgb(255, 255, 255);
    private static final float DEFAULT_IN_WIDTH = 4.0f;
    private static final float DEFAULT_OUT_WIDTH = 8.0f;

    private final int mInColor;
    private final int mOutColor;
    private final float mInLineWidth;
    private final float mOutLineWidth;

    public NTRoadRegulationLineStyle(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mInColor = DEFAULT_IN_COLOR;
        mOutColor = DEFAULT_OUT_COLOR;
        // At density 2.0 this gives 4 × 2 = 8 px for the inner line and 8 × 2 = 16 px for the
        // outer one.
        mInLineWidth = DEFAULT_IN_WIDTH * density;
        mOutLineWidth = DEFAULT_OUT_WIDTH * density;
    }

    public int getInColor() {
        return mInColor;
    }

    public int getOutColor() {
        return mOutColor;
    }

    public float getInLineWidth() {
        return mInLineWidth;
    }

    public float getOutLineWidth() {
        return mOutLineWidth;
    }
}
