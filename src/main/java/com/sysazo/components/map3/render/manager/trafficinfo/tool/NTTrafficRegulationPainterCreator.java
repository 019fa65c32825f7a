/*
 * Builds the painter holder for regulation lines at a single zoom level. The color parameters come
 * from a line color chosen by display mode, and the sizes come from the default or fit table
 * depending on FitMode. Every dp value is multiplied by the screen density captured in the
 * constructor. Each offset also gets a variation, equal to the next zoom's offset minus the
 * current one. Two painter lists, for ordinary and express roads, are built from an outer
 * background stroke and an inner base stroke, wrapped in a holder, and the holder then receives
 * the offsets.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;

import app.traffic.TrafficUtils.DisplayMode;
import app.traffic.TrafficUtils.FitMode;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationLineColor;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationLineColorParam;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineFitSize;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.List;

import app.map.stroke.SolidStrokeStyle;
import app.map.stroke.StrokeStyles;

/**
 * 規制情報用のペインター生成クラス
 */
public class NTTrafficRegulationPainterCreator {

    /**
     * This line color is created once when the class loads and is shared by every instance through
     * the three-argument overload.
     */
    private static final NTTrafficRegulationLineColor DEFAULT_LINE_COLOR = NTTrafficRegulationLineColor.createDefaultLineColor();

    /**
     * デバイス密度
     */
    private final float mDensity;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public NTTrafficRegulationPainterCreator(Context context) {
        // Density is the dp-to-pixel factor. It is read once here, and every width and offset
        // below is multiplied by it.
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 各ズームレベルごとのペインターを生成
     *
     * @param zoomLevel 描画対象のズームレベル
     * @param displayMode 表示モード
     * @param fitMode     通常ソリッド時
     *                    フィットソリッド時
     * @return 規制情報描画ペインター
     */
    public NTTrafficRegulationPainterHolder createPainterHolder(final int zoomLevel,
                                                                DisplayMode displayMode, FitMode fitMode) {
        // Delegates with the shared default line color, so callers that do not pass a color all
        // get the same color parameters.
        return createPainterHolder(zoomLevel, displayMode, fitMode, DEFAULT_LINE_COLOR);
    }

    /**
     * Any FitMode other than DEFAULT, including null, takes the fit-table branch. If zoomLevel has
     * no row, the current spec is NONE and all widths and offsets come out as zero.
     */
    public NTTrafficRegulationPainterHolder createPainterHolder(final int zoomLevel,
                                                                DisplayMode displayMode, FitMode fitMode, NTTrafficRegulationLineColor lineColor) {

        //色パラメータ取得
        NTTrafficRegulationLineColorParam colorParam = lineColor.getLineColorParam(displayMode);
        //サイズパラメータ生成
        NTTrafficRegulationLineSizeParam sizeParam = new NTTrafficRegulationLineSizeParam();

        //sizeパラメータ作成
        if (fitMode == FitMode.DEFAULT) {
            //デフォルト表示する場合
            NTTrafficCongestionLineDefaultSize congestionDefaultLineSize
                    = NTTrafficCongestionLineDefaultSize.findSizeSpec(zoomLevel);

            /*
             * このズームレベルと次のズームレベルのオフセット差から変化量を求める。次が無ければ同じ値を使う
             */
            NTTrafficCongestionLineDefaultSize congestionDefaultLineSizeNext
                    = NTTrafficCongestionLineDefaultSize.findSizeSpec(zoomLevel + 1);
            // At zoom 21 the lookup for zoom 22 returns NONE, so the next row falls back to the
            // current one and both variations become 0. For zoom 7 the current row is NONE but the
            // next row is ZOOM8, so the express variation becomes (0 - 0) here but 2.5 dp from
            // ZOOM9 only when starting at zoom 8.
            if (congestionDefaultLineSizeNext == NTTrafficCongestionLineDefaultSize.NONE) {
                congestionDefaultLineSizeNext = congestionDefaultLineSize;
            }

            //一般道の線幅
            sizeParam.ordinaryInWidth = congestionDefaultLineSize.ordinaryInWidth * mDensity;
            // Widths are copied as-is from the table; only the offsets get a variation term.
            sizeParam.ordinaryOutWidth = congestionDefaultLineSize.ordinaryOutWidth * mDensity;

            //高速道の線幅
            sizeParam.expressInWidth = congestionDefaultLineSize.expressInWidth * mDensity;
            sizeParam.expressOutWidth = congestionDefaultLineSize.expressOutWidth * mDensity;

            //オフセット
            sizeParam.ordinaryOffset = congestionDefaultLineSize.ordinaryOffset * mDensity;
            // Example for default display at zoom 14 with density 2: ordinaryOffset = 3 * 2 = 6 px
            // and ordinaryVariation = (4.5 - 3) * 2 = 3 px.
            sizeParam.ordinaryVariation = (congestionDefaultLineSizeNext.ordinaryOffset - congestionDefaultLineSize.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = congestionDefaultLineSize.expressOffset * mDensity;
            // With the same inputs, expressOffset = 6 * 2 = 12 px and expressVariation = (6.5 - 6)
            // * 2 = 1 px.
            sizeParam.expressVariation = (congestionDefaultLineSizeNext.expressOffset - congestionDefaultLineSize.expressOffset) * mDensity;
        } else {
            //フィット表示する場合

            NTTrafficCongestionLineFitSize congestionFitLineSize
                    = NTTrafficCongestionLineFitSize.findSizeSpec(zoomLevel);

            /*
             * このズームレベルと次のズームレベルのオフセット差から変化量を求める。次が無ければ同じ値を使う
             */
            NTTrafficCongestionLineFitSize congestionFitLineSizeNext
                    = NTTrafficCongestionLineFitSize.findSizeSpec(zoomLevel + 1);
            // This is the same fallback as in the default branch: at the last zoom level the
            // variation is zero.
            if (congestionFitLineSizeNext == NTTrafficCongestionLineFitSize.NONE) {
                congestionFitLineSizeNext = congestionFitLineSize;
            }

            //一般道の線幅
            sizeParam.ordinaryInWidth = congestionFitLineSize.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = congestionFitLineSize.ordinaryOutWidth * mDensity;

            //高速道の線幅
            sizeParam.expressInWidth = congestionFitLineSize.expressInWidth * mDensity;
            sizeParam.expressOutWidth = congestionFitLineSize.expressOutWidth * mDensity;

            //オフセット
            sizeParam.ordinaryOffset = congestionFitLineSize.ordinaryOffset * mDensity;
            // Example for fit display at zoom 16 with density 3: ordinaryOffset = 2.6 * 3 = 7.8 px
            // and ordinaryVariation = (6 - 2.6) * 3 = 10.2 px, taking the next value from ZOOM17.
            sizeParam.ordinaryVariation = (congestionFitLineSizeNext.ordinaryOffset - congestionFitLineSize.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = congestionFitLineSize.expressOffset * mDensity;
            sizeParam.expressVariation = (congestionFitLineSizeNext.expressOffset - congestionFitLineSize.expressOffset) * mDensity;
        }

        // Passes the finished color and size parameters to the private overload, which builds the
        // painters and stores the offsets.
        return createPainterHolder(colorParam, sizeParam);

    }

    /**
     * 各ズームレベルごとのペインターを生成
     *
     * @param colorParam 色パラメータ
     * @param sizeParam  サイズパラメータ
     * @return 規制情報描画ペインターホルダ
     */
    private NTTrafficRegulationPainterHolder createPainterHolder(NTTrafficRegulationLineColorParam colorParam,
                                                                 NTTrafficRegulationLineSizeParam sizeParam) {
        // The factory stores only the painter group; the holder's offsets stay at zero until
        // setOffset is called on the next line.
        NTTrafficRegulationPainterHolder holder = NTTrafficRegulationPainterHolder.createPainterHolder(
                createPainterGroup(colorParam, sizeParam));
        holder.setOffset(sizeParam.ordinaryOffset,
                sizeParam.ordinaryVariation,
                sizeParam.expressOffset,
                sizeParam.expressVariation);
        return holder;
    }

    /**
     * ペインタグループを作成する
     *
     * @param colorParam 色パラメータ
     * @param sizeParam  サイズパラメータ
     * @return ペインタグループ
     */
    private NTTrafficRegulationPainterHolder.NTTrafficRegulationPainterGroup createPainterGroup(NTTrafficRegulationLineColorParam colorParam,
                                                                                                NTTrafficRegulationLineSizeParam sizeParam) {
        //通常リンクのペインター
        List<INTNvGLStrokePainter> ordinaryStyles = createRegulationColorStyle(sizeParam.ordinaryInWidth,
                sizeParam.ordinaryOutWidth,
                colorParam.baseColor,
                colorParam.backgroundColor);

        // Express painters use the same two colors as ordinary ones and differ only in width.
        List<INTNvGLStrokePainter> expressStyles = createRegulationColorStyle(sizeParam.expressInWidth,
                sizeParam.expressOutWidth,
                colorParam.baseColor,
                colorParam.backgroundColor);

        // Argument order matters: the group returns the first list for RoadType.ORDINARY and the
        // second for every other road type.
        return new NTTrafficRegulationPainterHolder.NTTrafficRegulationPainterGroup(ordinaryStyles, expressStyles);
    }

    /**
     * 規制情報用の線のペインターリストを生成
     *
     * @param inWidth         線の内側幅
     * @param outWidth        線の外側幅
     * @param baseColor       ベースの色
     * @param backgroundColor 背景の色
     * @return 規制情報用の線のペインターリスト
     */
    private List<INTNvGLStrokePainter> createRegulationColorStyle(float inWidth,
                                                                  float outWidth,
                                                                  int baseColor,
                                                                  int backgroundColor) {
        // The raw List collects SolidStrokeStyle objects and is converted into painters at the
        // end.
        List styles = new ArrayList<>();
        // Only a negative width skips a stroke. A zero width, as in the ordinary widths at zooms 8
        // to 11, still adds a SolidStrokeStyle.
        if (outWidth >= 0) {
            // The outer background stroke is added before the inner base stroke, and that order is
            // kept in the list handed to StrokeStyles.toPainters.
            styles.add(new SolidStrokeStyle(outWidth, backgroundColor));
        }
        if (inWidth >= 0) {
            styles.add(new SolidStrokeStyle(inWidth, baseColor));
        }
        return StrokeStyles.toPainters(styles);
    }

}
