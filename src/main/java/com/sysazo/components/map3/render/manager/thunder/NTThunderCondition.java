/*
 * Holds the lightning display settings, namely a color for each PrecipitationLevel, a visibility
 * flag and a 3D flag, and reports changes to a single status listener. The visibility and 3D
 * setters return early when the value is unchanged, so the listener only hears real changes. Every
 * notification passes false.
 */
package com.sysazo.components.map3.render.manager.thunder;

import android.graphics.Color;

import app.traffic.TrafficUtils.PrecipitationLevel;

import java.util.HashMap;
import java.util.Map;

public class NTThunderCondition {

    /**
     * ARGB colors with alpha 100 of 255, so each level is drawn translucent.
     */
    private static final int LEVEL1_COLOR = Color.argb(100, 0, 213, 0);
    private static final int LEVEL2_COLOR = Color.argb(100, 255, 255, 0);
    private static final int LEVEL3_COLOR = Color.argb(100, 255, 150, 0);
    private static final int LEVEL4_COLOR = Color.argb(100, 255, 0, 0);
    private Map<PrecipitationLevel, Integer> mColorMap;
    private boolean mIsVisible;
    private boolean mIs3D;

    /**
     * Package-private, so only code in this package can implement it; update always calls it with
     * false.
     */
    interface NTOnThunderStatusChangeListener {
        void onChangeStatus(boolean isVisible);
    }

    private NTOnThunderStatusChangeListener mStatusChangeListener;

    public NTThunderCondition() {
        mColorMap = new HashMap<>();
        mIsVisible = false;
        mIs3D = false;
        applyDefaultColor();
    }

    private void applyDefaultColor() {
        mColorMap.put(PrecipitationLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(PrecipitationLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(PrecipitationLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(PrecipitationLevel.LEVEL_4, LEVEL4_COLOR);
    }

    /**
     * 落雷表示の色設定を行う.
     *
     * @param colorMap {@link PrecipitationLevel}ごとの色設定
     */
    public void setColorMap(Map<PrecipitationLevel, Integer> colorMap) {
        // Defaults are restored first, so levels absent from colorMap revert to their defaults;
        // for example, passing only LEVEL_2 keeps the default colors for levels 1, 3 and 4. A null
        // or empty map resets all four.
        applyDefaultColor();
        if (colorMap != null && !colorMap.isEmpty()) {
            mColorMap.putAll(colorMap);
            update();
        } else {
            update();
        }
    }

    /**
     * 落雷表示の色設定を取得する.
     *
     * @return {@link PrecipitationLevel}ごとの色設定
     */
    public Map<PrecipitationLevel, Integer> getColorMap() {
        // Returns the internal map itself, so edits made through it do not notify the listener.
        return mColorMap;
    }

    /**
     * 落雷を表示するか設定する.
     *
     * @param isVisible 表示する場合true、表示しない場合false
     */
    public void setIsVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    /**
     * 落雷が表示されているか判定する.
     *
     * @return 表示されている場合true、されていない場合false
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 3D表示設定を行う.
     *
     * @param is3D 3D表示する場合true、しない場合false
     */
    public void setIs3D(boolean is3D) {
        if (mIs3D == is3D) {
            return;
        }
        mIs3D = is3D;
        update();
    }

    /**
     * 落雷の3D表示が設定されているか判定する.
     *
     * @return 3D表示されている場合true、されていない場合false
     */
    public boolean is3D() {
        return mIs3D;
    }

    /**
     * リスナーを設定する.
     *
     * @param listener リスナー
     */
    public void setStatusChangeListener(NTOnThunderStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    private void update() {
        update(false);
    }

    /**
     * Does nothing without a listener; the no-argument form passes false.
     */
    private void update(boolean shouldClearCache) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(shouldClearCache);
        }
    }

}
