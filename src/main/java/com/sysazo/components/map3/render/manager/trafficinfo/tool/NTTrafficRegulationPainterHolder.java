/*
 * Keeps one painter group, holding separate stroke painter lists for ordinary and express roads,
 * along with four offset values supplied through setOffset. Renderers read the offsets through
 * getters and fetch a painter list by road type. dispose destroys every painter and empties the
 * lists, while unload only calls onUnload on each painter and keeps the lists. The no-argument
 * constructor leaves the group null: dispose and unload accept that state, but getPainterList
 * needs a group.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import app.traffic.TrafficUtils.RoadType;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import app.render.gl.RenderContext;

import java.util.List;

/**
 * 規制情報のペインターホルダ
 */
public class NTTrafficRegulationPainterHolder {

    /**
     * ペインターグループ
     */
    private NTTrafficRegulationPainterGroup mPainterGroup;

    /**
     * 一般道のオフセット値
     */
    private float mOrdinaryOffset;
    /**
     * 高速道のオフセット値
     */
    private float mExpressOffset;
    /**
     * 一般道のオフセット変化量
     */
    private float mOrdinaryVariation;
    /**
     * 高速道のオフセット変化量
     */
    private float mExpressVariation;

    /**
     * Package-private; the static factory and the creator in this package are the only callers
     * that pass in a group.
     */
    NTTrafficRegulationPainterHolder(
            NTTrafficRegulationPainterGroup painterGroup) {
        mPainterGroup = painterGroup;
    }

    /**
     * Leaves the painter group null and all four offsets at zero.
     */
    public NTTrafficRegulationPainterHolder() {
    }

    static NTTrafficRegulationPainterHolder createPainterHolder(
            NTTrafficRegulationPainterGroup painterGroup) {
        return new NTTrafficRegulationPainterHolder(painterGroup);
    }

    /**
     * オフセット値を設定
     *
     * @param ordinaryOffset    一般道のオフセット値
     * @param ordinaryVariation 一般道のオフセット変化量
     * @param expressOffset     高速道のオフセット値
     * @param expressVariation  高速道のオフセット変化量
     */
    public void setOffset(float ordinaryOffset, float ordinaryVariation, float expressOffset, float expressVariation) {
        // Values are stored without checks; from the creator they are already in pixels, since
        // each was multiplied by density.
        mOrdinaryOffset = ordinaryOffset;
        mOrdinaryVariation = ordinaryVariation;
        mExpressOffset = expressOffset;
        mExpressVariation = expressVariation;
    }

    /**
     * 一般道のオフセット値を取得
     *
     * @return 一般道のオフセット値
     */
    public float getOrdinaryOffset() {
        return mOrdinaryOffset;
    }

    /**
     * 高速道のオフセット値を取得
     *
     * @return 高速道のオフセット値
     */
    public float getExpressOffset() {
        return mExpressOffset;
    }

    /**
     * 一般道のオフセット変化量を取得
     *
     * @return 一般道のオフセット変化量
     */
    public float getOrdinaryVariation() {
        return mOrdinaryVariation;
    }

    /**
     * 高速道のオフセット変化量を取得
     *
     * @return 高速道のオフセット変化量
     */
    public float getExpressVariation() {
        return mExpressVariation;
    }

    /**
     * リソースを破棄
     *
     * @param context コンテキスト
     */
    public void dispose(RenderContext context) {
        // The null check covers holders made with the no-argument constructor.
        if (mPainterGroup != null) {
            mPainterGroup.destroy(context);
        }
    }

    /**
     * Delegates to the group, so any road type other than ORDINARY returns the express list. A
     * holder without a group throws NullPointerException here.
     */
    public List<INTNvGLStrokePainter> getPainterList(RoadType roadType) {
        return mPainterGroup.getPainter(roadType);
    }

    /**
     * ペインターをアンロード
     */
    public void unload()
    {
        if( mPainterGroup != null){
            mPainterGroup.unload();
        }
    }

    /**
     * 規制情報のペインターグループ
     */
    static class NTTrafficRegulationPainterGroup {

        private List<INTNvGLStrokePainter> mOrdinaryPainter;
        private List<INTNvGLStrokePainter> mExpressPainter;

        NTTrafficRegulationPainterGroup(List<INTNvGLStrokePainter> ordinary,
                                        List<INTNvGLStrokePainter> express) {
            mOrdinaryPainter = ordinary;
            mExpressPainter = express;
        }

        /**
         * After destroying each painter the list is cleared, so a second dispose finds it empty
         * and returns early.
         */
        private void destroyPainterList(RenderContext context, List<INTNvGLStrokePainter> painterList) {
            if (painterList == null || painterList.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painterList) {
                painter.destroy(context);
            }
            painterList.clear();
        }

        /**
         * Unlike destroyPainterList this leaves the list intact, so the same painters can still be
         * fetched or destroyed later.
         */
        private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
            if (painterList == null || painterList.isEmpty()) {
                return;
            }
            for (INTNvGLStrokePainter painter : painterList) {
                painter.onUnload();
            }
        }

        void destroy(RenderContext context) {
            destroyPainterList(context, mOrdinaryPainter);
            destroyPainterList(context, mExpressPainter);
        }

        List<INTNvGLStrokePainter> getPainter(RoadType roadType) {
            // Only ORDINARY selects the ordinary list; every other value, including null, gets the
            // express list.
            return roadType == RoadType.ORDINARY ? mOrdinaryPainter : mExpressPainter;
        }

        /**
         * Ordinary painters are unloaded first, then express painters, and both lists are kept.
         */
        void unload(){
            unloadPainter( mOrdinaryPainter );
            unloadPainter( mExpressPainter );
        }
    }
}
