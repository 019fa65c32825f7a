/*
 * Builds, for one zoom level, the stroke styles and GL stroke painters that draw traffic
 * congestion lines, and packs them into an NTTrafficCongestionPainterHolder. The public entry
 * looks up colours for the display mode and display flags for the level. It also looks up pixel
 * sizes for the level and the next level, scaled by screen density. It then builds two painter
 * groups, the first for VICS data (non-probe styling) and the second for probe data. Each group
 * holds ordinary-road and express-road lists for every congestion level. Each list has an optional
 * background outline stroke followed by an optional coloured stroke. Fine-traffic entries exist
 * only when the zoom spec enables them.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;

import app.map.stroke.ColorStrokeStyle;
import app.map.stroke.SolidStrokeStyle;
import app.map.stroke.StrokeStyle;
import app.map.stroke.StrokeStyles;
import app.traffic.TrafficUtils;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionLineColor;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionLineColorParam;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

public class NTTrafficCongestionPainterCreator {

    /**
     * Screen density from the context's display metrics; every spec width, offset and dash length
     * is multiplied by it, e.g. a spec width of 4 at density 2.0 becomes 8.
     */
    private final float mDensity;

    /**
     * Shared colour set created once for the class and used by the overload that takes no colour
     * argument.
     */
    private static final NTTrafficCongestionLineColor DEFAULT_LINE_COLOR = NTTrafficCongestionLineColor.createDefaultLineColor();

    public NTTrafficCongestionPainterCreator(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Same as the full overload but with DEFAULT_LINE_COLOR, so callers without custom colours get
     * identical sizing and display rules.
     */
    public NTTrafficCongestionPainterHolder createPainterHolder(int level, TrafficUtils.DisplayMode mode, TrafficUtils.FitMode fitMode, boolean vicsArrow, boolean probeArrow) {
        return createPainterHolder(level, mode, fitMode, DEFAULT_LINE_COLOR, vicsArrow, probeArrow);
    }

    /**
     * Resolves colours for the display mode, display flags for the zoom level and a size
     * parameter, then delegates. Variation is the density-scaled change in offset from this level
     * to the next. E.g. offsets 2 then 3 at density 2.0 give offset 4 and variation 2. The holder
     * exposes both so callers can adjust the line offset between zoom levels.
     */
    public NTTrafficCongestionPainterHolder createPainterHolder(int level, TrafficUtils.DisplayMode mode, TrafficUtils.FitMode fitMode, NTTrafficCongestionLineColor lineColor, boolean vicsArrow, boolean probeArrow) {
        NTTrafficCongestionLineColorParam ordinaryLineColorParam = lineColor.getOrdinaryLineColorParam(mode);
        NTTrafficCongestionLineColorParam expressLineColorParam = lineColor.getExpressLineColorParam(mode);
        NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam dispParam = NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam.findParamSpec(level);
        final NTTrafficCongestionLineSizeParam sizeParam = new NTTrafficCongestionLineSizeParam();
        // Only FitMode.DEFAULT reads the default size table; every other fit mode reads the fit
        // table, with the same arithmetic.
        if (TrafficUtils.FitMode.DEFAULT == fitMode) {
            NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize defaultSize = NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.findSizeSpec(level);
            NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize defaultSizeNext = NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.findSizeSpec(level + 1);
            // When the next level has no size spec, the current one stands in, so both variations
            // become 0 instead of being computed against the NONE entry.
            if (defaultSizeNext == NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize.NONE) {
                defaultSizeNext = defaultSize;
            }
            sizeParam.ordinaryInWidth = defaultSize.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = defaultSize.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = defaultSize.expressInWidth * mDensity;
            sizeParam.expressOutWidth = defaultSize.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = defaultSize.ordinaryOffset * mDensity;
            sizeParam.ordinaryVariation = (defaultSizeNext.ordinaryOffset - defaultSize.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = defaultSize.expressOffset * mDensity;
            sizeParam.expressVariation = (defaultSizeNext.expressOffset - defaultSize.expressOffset) * mDensity;
            // Two-element array of scaled dash length and gap; only probe inner strokes
            // (ColorStrokeStyle) receive it.
            sizeParam.dashIntervals = new float[]{
                    defaultSize.dashLength * mDensity,
                    defaultSize.dashInterval * mDensity
            };
        } else {
            NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize fitSize = NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.findSizeSpec(level);
            NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize fitSizeNext = NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.findSizeSpec(level + 1);
            // Same NONE fallback as the default table: the top level keeps a zero variation.
            if (fitSizeNext == NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize.NONE) {
                fitSizeNext = fitSize;
            }
            sizeParam.ordinaryInWidth = fitSize.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = fitSize.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = fitSize.expressInWidth * mDensity;
            sizeParam.expressOutWidth = fitSize.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = fitSize.ordinaryOffset * mDensity;
            sizeParam.ordinaryVariation = (fitSizeNext.ordinaryOffset - fitSize.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = fitSize.expressOffset * mDensity;
            sizeParam.expressVariation = (fitSizeNext.expressOffset - fitSize.expressOffset) * mDensity;
            sizeParam.dashIntervals = new float[]{
                    fitSize.dashLength * mDensity,
                    fitSize.dashInterval * mDensity
            };
        }
        // All inputs are now resolved; the private overload only assembles objects.
        return createPainterHolder(ordinaryLineColorParam, expressLineColorParam, dispParam, sizeParam, vicsArrow, probeArrow);
    }

    /**
     * The first group is built with isProbe false and the VICS arrow flag, and the second with
     * isProbe true and the probe arrow flag. The holder constructor takes them in that order, VICS
     * then probe.
     */
    private NTTrafficCongestionPainterHolder createPainterHolder(NTTrafficCongestionLineColorParam ordinaryLineColorParam, NTTrafficCongestionLineColorParam expressLineColorParam, NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam dispParam, NTTrafficCongestionLineSizeParam sizeParam, boolean vicsArrow, boolean probeArrow) {
        NTTrafficCongestionPainterHolder holder = NTTrafficCongestionPainterHolder.createPainterHolder(
                createPainterGroup(ordinaryLineColorParam, expressLineColorParam, sizeParam, dispParam, false, vicsArrow),
                createPainterGroup(ordinaryLineColorParam, expressLineColorParam, sizeParam, dispParam, true, probeArrow));
        // The list is handed over by reference from the zoom spec, not copied.
        holder.setShowDetailRoadTypeList(dispParam.detailRoadTypeList);
        holder.setOffset(sizeParam.ordinaryOffset,
                sizeParam.ordinaryVariation,
                sizeParam.expressOffset,
                sizeParam.expressVariation);
        return holder;
    }

    /**
     * Builds painters and style lists with separate calls, so each painter list and its matching
     * style list hold distinct StrokeStyle objects with equal settings. Ordinary lists use
     * ordinary widths and colours, and express lists use express widths and colours.
     */
    private NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup createPainterGroup(NTTrafficCongestionLineColorParam ordinaryLineColorParam, NTTrafficCongestionLineColorParam expressLineColorParam, NTTrafficCongestionLineSizeParam sizeParam, NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam dispParam, boolean isProbe, boolean isArrow) {
        float inWidth = sizeParam.ordinaryInWidth;
        float outWidth = sizeParam.ordinaryOutWidth;
        // The outline colour comes from the ordinary colour param only, so express lines share the
        // ordinary background colour.
        int bg = ordinaryLineColorParam.backgroundColor;
        float inWidthExp = sizeParam.expressInWidth;
        float outWidthExp = sizeParam.expressOutWidth;
        float[] dashInterval = sizeParam.dashIntervals;
        // Strokes are closed only when the zoom spec allows arrows and the caller asked for them
        // for this data source.
        boolean isClose = dispParam.isArrow && isArrow;
        List<INTNvGLStrokePainter> supercongPaintersOrd = createCongestionPainter(inWidth, outWidth, ordinaryLineColorParam.superCongestionColor, bg, isClose, dashInterval, isProbe);
        List<INTNvGLStrokePainter> supercongPaintersExp = createCongestionPainter(inWidthExp, outWidthExp, expressLineColorParam.superCongestionColor, bg, isClose, dashInterval, isProbe);
        List<INTNvGLStrokePainter> congestionPaintersOrd = createCongestionPainter(inWidth, outWidth, ordinaryLineColorParam.congestionColor, bg, isClose, dashInterval, isProbe);
        List<INTNvGLStrokePainter> congestionPaintersExp = createCongestionPainter(inWidthExp, outWidthExp, expressLineColorParam.congestionColor, bg, isClose, dashInterval, isProbe);
        List<INTNvGLStrokePainter> jamPaintersOrd = createCongestionPainter(inWidth, outWidth, ordinaryLineColorParam.jamColor, bg, isClose, dashInterval, isProbe);
        List<INTNvGLStrokePainter> jamPaintersExp = createCongestionPainter(inWidthExp, outWidthExp, expressLineColorParam.jamColor, bg, isClose, dashInterval, isProbe);
        // These stay null when the level does not show fine traffic, so a FINE lookup on the group
        // then returns null.
        List<INTNvGLStrokePainter> finePaintersOrd = null;
        List<INTNvGLStrokePainter> finePaintersExp = null;
        if (dispParam.isShowFine) {
            finePaintersOrd = createFinePainter(inWidth, outWidth, ordinaryLineColorParam.fineColor, bg, dashInterval, isProbe);
            finePaintersExp = createFinePainter(inWidthExp, outWidthExp, expressLineColorParam.fineColor, bg, dashInterval, isProbe);
        }
        NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup painterGroup = new NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup();
        painterGroup.setOrdinaryPainter(supercongPaintersOrd, congestionPaintersOrd, jamPaintersOrd, finePaintersOrd);
        painterGroup.setExpressPainter(supercongPaintersExp, congestionPaintersExp, jamPaintersExp, finePaintersExp);

        // Style lists are rebuilt rather than taken from the painter calls above, so
        // StrokeStyles.toPainters never shares objects with what the group stores here.
        List<StrokeStyle> supercongOrdStyleList = createCongestionStyleList(inWidth, outWidth, ordinaryLineColorParam.superCongestionColor, bg, isClose, dashInterval, isProbe);
        List<StrokeStyle> congestionOrdStyleList = createCongestionStyleList(inWidth, outWidth, ordinaryLineColorParam.congestionColor, bg, isClose, dashInterval, isProbe);
        List<StrokeStyle> jamOrdStyleList = createCongestionStyleList(inWidth, outWidth, ordinaryLineColorParam.jamColor, bg, isClose, dashInterval, isProbe);
        painterGroup.setOrdinaryStyleList(supercongOrdStyleList, congestionOrdStyleList, jamOrdStyleList);

        List<StrokeStyle> supercongExpStyleList = createCongestionStyleList(inWidthExp, outWidthExp, expressLineColorParam.superCongestionColor, bg, isClose, dashInterval, isProbe);
        List<StrokeStyle> congestionExpStyleList = createCongestionStyleList(inWidthExp, outWidthExp, expressLineColorParam.congestionColor, bg, isClose, dashInterval, isProbe);
        List<StrokeStyle> jamExpStyleList = createCongestionStyleList(inWidthExp, outWidthExp, expressLineColorParam.jamColor, bg, isClose, dashInterval, isProbe);
        painterGroup.setExpressStyleList(supercongExpStyleList, congestionExpStyleList, jamExpStyleList);

        // Fine style lists are set only here; when isShowFine is false, the group's fine style
        // fields are never assigned and stay null.
        if (dispParam.isShowFine) {
            List<StrokeStyle> fineStyleList = createFineStyleList(inWidth, outWidth, ordinaryLineColorParam.fineColor, bg, dashInterval, isProbe);
            painterGroup.setFineOrdinaryStyleList(fineStyleList);
            List<StrokeStyle> fineExpStyleList = createFineStyleList(inWidthExp, outWidthExp, expressLineColorParam.fineColor, bg, dashInterval, isProbe);
            painterGroup.setFineExpressStyleList(fineExpStyleList);
        }
        return painterGroup;
    }

    /**
     * Builds the congestion style list and converts it to painters, keeping painter output in step
     * with createCongestionStyleList.
     */
    private List<INTNvGLStrokePainter> createCongestionPainter(float inWidth, float outWidth, int color, int bg, boolean isArrow, float[] dashInterval, boolean isProbe) {
        List<StrokeStyle> strokeStyleList = createCongestionStyleList(inWidth, outWidth, color, bg, isArrow, dashInterval, isProbe);
        return StrokeStyles.toPainters(strokeStyleList);
    }

    /**
     * Fine counterpart of createCongestionPainter, with no closed-path flag.
     */
    private List<INTNvGLStrokePainter> createFinePainter(float inWidth, float outWidth, int color, int bg, float[] dashInterval, boolean isProbe) {
        List<StrokeStyle> strokeStyleList = createFineStyleList(inWidth, outWidth, color, bg, dashInterval, isProbe);
        return StrokeStyles.toPainters(strokeStyleList);
    }

    /**
     * Adds the background outline first and the coloured line second. A negative width skips that
     * stroke, while a width of 0 is still added, so the list can have 0, 1 or 2 entries. Probe
     * data gets a ColorStrokeStyle with the dash intervals for its inner stroke; VICS data gets a
     * plain SolidStrokeStyle. Both strokes get the closed flag from isArrow.
     */
    private List<StrokeStyle> createCongestionStyleList(float inWidth, float outWidth, int color, int bg, boolean isArrow, float[] dashInterval, boolean isProbe) {
        List<StrokeStyle> strokeStyleList = new ArrayList<>();
        if (isProbe) {
            if (0 <= outWidth) {
                SolidStrokeStyle outStyle = new SolidStrokeStyle(outWidth, bg, false);
                outStyle.setClosed(isArrow);
                strokeStyleList.add(outStyle);
            }
            if (0 <= inWidth) {
                ColorStrokeStyle inStyle = new ColorStrokeStyle(inWidth, color, dashInterval);
                inStyle.setPathClosed(isArrow);
                strokeStyleList.add(inStyle);
            }
        } else {
            if (0 <= outWidth) {
                SolidStrokeStyle outStyle = new SolidStrokeStyle(outWidth, bg, false);
                outStyle.setClosed(isArrow);
                strokeStyleList.add(outStyle);
            }
            if (0 <= inWidth) {
                SolidStrokeStyle inStyle = new SolidStrokeStyle(inWidth, color, false);
                inStyle.setClosed(isArrow);
                strokeStyleList.add(inStyle);
            }
        }
        return strokeStyleList;
    }

    /**
     * Same outline-then-colour order and negative-width skip as the congestion list, but no closed
     * flag is set. The non-probe solid strokes pass true as the third constructor argument,
     * whereas probe outlines and all congestion strokes pass false.
     */
    private List<StrokeStyle> createFineStyleList(float inWidth, float outWidth, int color, int bg, float[] dashInterval, boolean isProbe) {
        List<StrokeStyle> strokeStyleList = new ArrayList<>();
        if (isProbe) {
            if (0 <= outWidth) {
                SolidStrokeStyle outStyle = new SolidStrokeStyle(outWidth, bg, false);
                strokeStyleList.add(outStyle);
            }
            if (0 <= inWidth) {
                ColorStrokeStyle inStyle = new ColorStrokeStyle(inWidth, color, dashInterval);
                strokeStyleList.add(inStyle);
            }
        } else {
            if (0 <= outWidth) {
                SolidStrokeStyle outStyle = new SolidStrokeStyle(outWidth, bg, true);
                strokeStyleList.add(outStyle);
            }
            if (0 <= inWidth) {
                SolidStrokeStyle inStyle = new SolidStrokeStyle(inWidth, color, true);
                strokeStyleList.add(inStyle);
            }
        }
        return strokeStyleList;
    }
}
