/*
 * Holds the display settings that NTUvRaysManager reads: a visibility flag and a map from grade
 * level to ARGB color. Each setter that changes state calls the single registered listener with
 * isInitialize false. The manager attaches that listener in setCondition and reacts by pushing the
 * color map to its layer and redrawing. The map starts empty and is filled with the thirteen
 * defaults only when setColorMap is called.
 */
package com.sysazo.components.map3.render.manager.uvrays;

import android.graphics.Color;

import androidx.annotation.Nullable;

import app.traffic.TrafficUtils;

import java.util.HashMap;
import java.util.Map;

public class NTUvRaysCondition {

    /**
     * All thirteen defaults use alpha 178 of 255, so the overlay draws partly transparent. The hue
     * runs from blue through yellow and red to dark purple as the level rises.
     */
    private static final int LEVEL1_COLOR = Color.argb(178, 88, 172, 234);
    private static final int LEVEL2_COLOR = Color.argb(178, 149, 194, 232);
    private static final int LEVEL3_COLOR = Color.argb(178, 226, 196, 35);
    private static final int LEVEL4_COLOR = Color.argb(178, 226, 181, 32);
    private static final int LEVEL5_COLOR = Color.argb(178, 226, 167, 33);
    private static final int LEVEL6_COLOR = Color.argb(178, 214, 82, 34);
    private static final int LEVEL7_COLOR = Color.argb(178, 214, 34, 34);
    private static final int LEVEL8_COLOR = Color.argb(178, 194, 34, 214);
    private static final int LEVEL9_COLOR = Color.argb(178, 163, 28, 180);
    private static final int LEVEL10_COLOR = Color.argb(178, 131, 17, 145);
    private static final int LEVEL11_COLOR = Color.argb(178, 89, 17, 136);
    private static final int LEVEL12_COLOR = Color.argb(178, 69, 7, 110);
    private static final int LEVEL13_COLOR = Color.argb(178, 36, 2, 56);

    /**
     * Mutable and returned directly by getColorMap, so the manager's listener and setCondition
     * read the same map object this class writes.
     */
    private Map<TrafficUtils.GradeLevel, Integer> mColorMap = new HashMap<>();
    private boolean mIsVisible = false;

    private NTOnUvRaysStatusChangeListener mStatusChangeListener;

    private void update() {
        update(false);
    }

    /**
     * Only the no-argument update calls this, and always with false, so the manager's
     * cache-clearing branch is never reached from this class. With no listener attached, the
     * change is only stored until a manager attaches.
     */
    private void update(boolean isInitialize) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isInitialize);
        }
    }

    /**
     * Writes all thirteen levels, so it overwrites any color a previous setColorMap call stored
     * for those levels.
     */
    private void applyDefaultColor() {
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_9, LEVEL9_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_10, LEVEL10_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_11, LEVEL11_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_12, LEVEL12_COLOR);
        mColorMap.put(TrafficUtils.GradeLevel.LEVEL_13, LEVEL13_COLOR);
    }

    public Map<TrafficUtils.GradeLevel, Integer> getColorMap() {
        return mColorMap;
    }

    /**
     * 表示状態を取得します.
     *
     * @return 表示状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Uvの色を設定します
     *
     * @param colorMap
     *  null以外を指定した場合は以降その色で表示します.
     *  また、現時点で表示している色も更新されます.
     */
    public void setColorMap(@Nullable Map<TrafficUtils.GradeLevel, Integer> colorMap) {

        // Defaults go in first, and then the caller's entries overwrite matching keys. A map
        // holding only LEVEL_1 therefore keeps defaults for the other twelve levels. A null or
        // empty map resets all thirteen to defaults and still notifies the listener.
        applyDefaultColor();
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }

        this.mColorMap.putAll(colorMap);
        update();
    }

    /**
     * 表示状態を設定します.
     *
     * @param isVisible
     *  <code>true</code>に設定した場合のみ指定されたUvRaysのタイムに従って表示されます.<br>
     *  <code>false</code>に設定した場合は表示されません.
     */
    public void setIsVisible(boolean isVisible) {
        // An unchanged value returns early, so the listener, and with it the manager's redraw,
        // fires only on a real change.
        if (mIsVisible == isVisible) {
            return;
        }
        this.mIsVisible = isVisible;
        update();
    }

    /**
     * このオブジェクトの変更を監視するリスナーを設定します<br>
     * 一つのオブジェクトにつき一つのリスナーのみ設定可能なため、次に設定するリスナーは前のものを上書きします
     *
     * @param listener リスナー
     */
    final void setStatusChangeListener(@Nullable NTOnUvRaysStatusChangeListener listener) {
        // Package-private and final, so only classes in this package, such as the manager, can
        // attach or detach; passing null detaches.
        mStatusChangeListener = listener;
    }

    /**
     * このオブジェクトの変化を受け取るリスナークラス
     * 同パッケージ内クラスからのアクセス限定
     */
    interface NTOnUvRaysStatusChangeListener {
        /**
         * 変更されたことを通知します.
         *
         * @param isInitialize 初期化を有効にした場合true
         */
        void onChangeStatus(boolean isInitialize);
    }

}
