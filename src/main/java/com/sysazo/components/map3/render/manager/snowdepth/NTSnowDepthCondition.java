/*
 * Holds the snow depth display settings (visibility, 3D mode and one ARGB color per scale level)
 * and reports changes to a single listener. The manager in this package installs that listener. On
 * each notice it pushes the 3D mode and every color to its layer and redraws. The visibility and
 * 3D setters return without notifying when the value is unchanged, while setColorMap notifies on
 * every call.
 */
package com.sysazo.components.map3.render.manager.snowdepth;

import android.graphics.Color;

import app.traffic.TrafficUtils;

import java.util.HashMap;
import java.util.Map;

public class NTSnowDepthCondition {

    /** レベル毎のデフォルト色(不透明度 70%). */
    private static final int LEVEL1_COLOR = Color.argb(178, 190, 213, 232);
    private static final int LEVEL2_COLOR = Color.argb(178, 149, 194, 232);
    private static final int LEVEL3_COLOR = Color.argb(178, 111, 175, 229);
    private static final int LEVEL4_COLOR = Color.argb(178, 71, 155, 227);
    private static final int LEVEL5_COLOR = Color.argb(178, 30, 175, 209);
    private static final int LEVEL6_COLOR = Color.argb(178, 31, 199, 154);
    private static final int LEVEL7_COLOR = Color.argb(178, 58, 196, 60);
    private static final int LEVEL8_COLOR = Color.argb(178, 140, 198, 10);
    private static final int LEVEL9_COLOR = Color.argb(178, 198, 198, 24);
    private static final int LEVEL10_COLOR = Color.argb(178, 204, 165, 32);
    private static final int LEVEL11_COLOR = Color.argb(178, 222, 128, 17);
    private static final int LEVEL12_COLOR = Color.argb(178, 224, 85, 16);
    private static final int LEVEL13_COLOR = Color.argb(178, 204, 6, 6);
    private static final int LEVEL14_COLOR = Color.argb(178, 141, 3, 61);
    private static final int LEVEL15_COLOR = Color.argb(178, 93, 1, 72);

    /**
     * Package-private, so only code in this package can implement it and receive status changes.
     */
    interface NTOnSnowDepthStatusChangeListener {
        /**
         * ステータス変更を通知する.
         *
         * @param clearCache キャッシュクリアを行う場合はtrue
         */
        void onChangeStatus(boolean clearCache);
    }

    /**
     * Empty until setColorMap is first called, because the defaults are written only from there. A
     * listener that walks the map before then sees no colors.
     */
    private Map<TrafficUtils.ScaleLevel, Integer> mColorMap = new HashMap<>();
    private boolean mIsVisible = false;
    private boolean mIs3D = false;

    private NTOnSnowDepthStatusChangeListener mStatusChangeListener;

    /**
     * デフォルトの色でリセット.
     */
    private void applyDefaultColor() {
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_9, LEVEL9_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_10, LEVEL10_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_11, LEVEL11_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_12, LEVEL12_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_13, LEVEL13_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_14, LEVEL14_COLOR);
        mColorMap.put(TrafficUtils.ScaleLevel.LEVEL_15, LEVEL15_COLOR);
    }

    /**
     * 色のリストを取得します.
     *
     * @return 色リスト
     */
    public Map<TrafficUtils.ScaleLevel, Integer> getColorMap() {
        // Returns the live map, not a copy; the manager reads it on each status notice.
        return mColorMap;
    }

    /**
     * 3D表示かどうかを判定します.
     *
     * @return 3D表示の場合はtrue
     */
    public boolean is3D() {
        return mIs3D;
    }

    /**
     * 表示中かどうかを取得します.
     *
     * @return 表示中の場合はtrue
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 色のリストを設定します.
     *
     * @param map 色リスト
     */
    public void setColorMap(Map<TrafficUtils.ScaleLevel, Integer> map) {
        // The defaults are written first and the given map is laid over them, so levels missing
        // from the map keep their default color. For example, a map holding only LEVEL_3 changes
        // that one level and leaves the other fourteen at their defaults. A null or empty map
        // gives all defaults.
        applyDefaultColor();
        if (map == null || map.isEmpty()) {
            // デフォルトの色を使用
            update();
            return;
        }
        mColorMap.putAll(map);
        update();
    }

    /**
     * 3D表示を設定します.
     *
     * @param is3D 3D表示する場合はtrue
     */
    public void setIs3D(boolean is3D) {
        // Returning on an unchanged value keeps repeated calls from triggering a notice and a
        // redraw in the manager.
        if (mIs3D == is3D) {
            // 変更なし
            return;
        }

        mIs3D = is3D;
        update();
    }

    /**
     * 表示の有無を設定します.
     *
     * @param isVisible 表示する場合はtrue
     */
    public void setIsVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            // 変更なし
            return;
        }

        mIsVisible = isVisible;
        update();
    }

    /**
     * ステータス変更リスナを設定します.
     *
     * @param listener ステータス変更リスナ
     */
    final void setStatusChangeListener(NTOnSnowDepthStatusChangeListener listener) {
        // Only one listener is held. Setting another replaces it, and null detaches it, which the
        // manager does when it swaps this condition out.
        mStatusChangeListener = listener;
    }

    /**
     * ステータス変更を通知します.
     */
    private void update() {
        update(false);
    }

    /**
     * ステータス変更を通知します.
     *
     * @param clearCache キャッシュクリアを行う場合はtrue
     */
    private void update(boolean clearCache) {
        // Every call in this class comes through update(), so the flag passed here is false and
        // these notices never ask the listener to clear its cache.
        if(mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(clearCache);
        }
    }
}
