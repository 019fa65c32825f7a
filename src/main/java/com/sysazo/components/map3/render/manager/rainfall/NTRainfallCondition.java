/*
 * Holds the display settings for the rainfall overlay: visibility, 3D, the snow edge flag and two
 * colour palettes, one keyed by AlertLevel and a detailed one keyed by WarningLevel. Each setter
 * changes the state and then calls the single attached status listener, so the manager that
 * attached it can push the new settings to its layer. Both palettes start empty and are filled
 * only when their setter is called, even with null.
 */
package com.sysazo.components.map3.render.manager.rainfall;

import android.graphics.Color;

import app.traffic.TrafficUtils.AlertLevel;
import app.traffic.TrafficUtils.WarningLevel;

import java.util.HashMap;
import java.util.Map;

public class NTRainfallCondition {

    /**
     * Callback to the owning manager; the flag asks it to clear its caches before re-applying the
     * settings.
     */
    interface NTOnRainfallStatusChangeListener {
        void onChangeStatus(boolean isClearDrawCacheNeeded);
    }

    /**
     * Default colours for the six AlertLevel steps; setColorMap writes them into mColorMap before
     * applying overrides.
     */
    private static final int LEVEL1_COLOR = Color.argb(0xB2, 0xA0, 0xD2, 0xFF);
    private static final int LEVEL2_COLOR = Color.argb(0xB2, 0x23, 0x8C, 0xFF);
    private static final int LEVEL3_COLOR = Color.argb(0xB2, 0x00, 0x41, 0xFF);
    private static final int LEVEL4_COLOR = Color.argb(0xB2, 0xFA, 0xF5, 0x00);
    private static final int LEVEL5_COLOR = Color.argb(0xB2, 0xFF, 0x9B, 0x00);
    private static final int LEVEL6_COLOR = Color.argb(0xB2, 0xFF, 0x28, 0x00);

    /**
     * Default colours for the fourteen WarningLevel steps used by the detailed palette.
     */
    private static final int DETAIL_LEVEL1_COLOR = Color.argb(0xB2, 0x95, 0xC2, 0xE8);
    private static final int DETAIL_LEVEL2_COLOR = Color.argb(0xB2, 0x6F, 0xAF, 0xE5);
    private static final int DETAIL_LEVEL3_COLOR = Color.argb(0xB2, 0x47, 0x9B, 0xE3);
    private static final int DETAIL_LEVEL4_COLOR = Color.argb(0xB2, 0x1E, 0xAF, 0xD1);
    private static final int DETAIL_LEVEL5_COLOR = Color.argb(0xB2, 0x1F, 0xC7, 0x9A);
    private static final int DETAIL_LEVEL6_COLOR = Color.argb(0xB2, 0x3A, 0xC4, 0x3C);
    private static final int DETAIL_LEVEL7_COLOR = Color.argb(0xB2, 0x8C, 0xC6, 0x0A);
    private static final int DETAIL_LEVEL8_COLOR = Color.argb(0xB2, 0xC6, 0xC6, 0x18);
    private static final int DETAIL_LEVEL9_COLOR = Color.argb(0xB2, 0xCC, 0xA5, 0x20);
    private static final int DETAIL_LEVEL10_COLOR = Color.argb(0xB2, 0xDE, 0x80, 0x11);
    private static final int DETAIL_LEVEL11_COLOR = Color.argb(0xB2, 0xE0, 0x55, 0x10);
    private static final int DETAIL_LEVEL12_COLOR = Color.argb(0xB2, 0xCC, 0x06, 0x06);
    private static final int DETAIL_LEVEL13_COLOR = Color.argb(0xB2, 0x8D, 0x03, 0x3D);
    private static final int DETAIL_LEVEL14_COLOR = Color.argb(0xB2, 0x5D, 0x01, 0x47);

    /**
     * Live map handed out by getColorMap; the manager reads every entry it holds, so levels with
     * no entry get no colour pushed.
     */
    private Map<AlertLevel, Integer> mColorMap = new HashMap<>();
    private Map<WarningLevel, Integer> mDetailColor = new HashMap<>();
    private boolean mIsVisible = false;
    private boolean mIs3D = false;
    private boolean mIsSnow = false;
    /**
     * Only one listener at a time; the manager sets it when the condition is attached and sets
     * null when it is replaced.
     */
    private NTOnRainfallStatusChangeListener mStatusChangeListener;

    /**
     * ステータスの変更をマネージャに通知する.
     *
     * @param isClearDrawCacheNeeded キャッシュをクリアするかどうか
     */
    private void update(boolean isClearDrawCacheNeeded) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isClearDrawCacheNeeded);
        }
    }

    /**
     * Passes false, so a plain setting change re-applies styling without clearing cached data.
     */
    private void update() {
        update(false);
    }

    private void applyDefaultColor() {
        mColorMap.put(AlertLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(AlertLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(AlertLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(AlertLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(AlertLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(AlertLevel.LEVEL_6, LEVEL6_COLOR);
    }

    private void applyDetailDefaultColor() {
        mDetailColor.put(WarningLevel.LEVEL_1, DETAIL_LEVEL1_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_2, DETAIL_LEVEL2_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_3, DETAIL_LEVEL3_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_4, DETAIL_LEVEL4_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_5, DETAIL_LEVEL5_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_6, DETAIL_LEVEL6_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_7, DETAIL_LEVEL7_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_8, DETAIL_LEVEL8_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_9, DETAIL_LEVEL9_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_10, DETAIL_LEVEL10_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_11, DETAIL_LEVEL11_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_12, DETAIL_LEVEL12_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_13, DETAIL_LEVEL13_COLOR);
        mDetailColor.put(WarningLevel.LEVEL_14, DETAIL_LEVEL14_COLOR);
    }

    /**
     * カラーマップを取得する.
     *
     * @return カラーマップ
     */
    public Map<AlertLevel, Integer> getColorMap() {
        // Returns the internal map itself; changes made through it reach the manager only on the
        // next notification.
        return mColorMap;
    }

    /**
     * 詳細カラーマップを取得する.
     *
     * @return 詳細カラーマップ
     */
    public Map<WarningLevel, Integer> getDetailColor() {
        return mDetailColor;
    }

    /**
     * 3Dかどうか.
     *
     * @return 3Dの時true
     */
    public boolean is3D() {
        return mIs3D;
    }

    /**
     * 雪雨判別境界線が有効かどうか.
     *
     * @return 有効の時true
     */
    public boolean isSnowEdge() {
        return mIsSnow;
    }

    /**
     * 表示ステータスを取得する.
     *
     * @return 表示ステータス
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 独自の色を設定する.
     *
     * @param colorMap カラーマップ
     */
    public void setColorMap(Map<AlertLevel, Integer> colorMap) {
        // Defaults are written first and the argument is laid over them, so every call resets
        // earlier custom colours. Example: passing only LEVEL_3 gives defaults for levels 1, 2, 4,
        // 5 and 6 and the given colour for level 3.
        applyDefaultColor();
        // A null or empty map still restores the defaults and still notifies the listener.
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }
        mColorMap.putAll(colorMap);
        update();
    }

    /**
     * 詳細の色を設定する.
     *
     * @param detailColor カラーマップ
     */
    public void setDetailColorMap(Map<WarningLevel, Integer> detailColor) {
        // Same reset-then-overlay rule as setColorMap, applied to the detailed palette.
        applyDetailDefaultColor();
        if (detailColor == null || detailColor.isEmpty()) {
            update();
            return;
        }
        mDetailColor.putAll(detailColor);
        update();
    }

    /**
     * 3D情報を表示するかどうか.
     * デフォ値：false
     *
     * @param is3D 3Dの時true
     */
    public void setIs3D(boolean is3D) {
        // Notifies only on a real change, so setting the same value twice costs no redraw.
        if (mIs3D != is3D) {
            mIs3D = is3D;
            update();
        }
    }

    /**
     * 表示設定.
     * デフォ値：false
     *
     * @param isVisible 表示させる時true
     */
    public void setIsVisible(boolean isVisible) {
        // As with the other flags, only a change notifies; the manager checks this value on every
        // camera update and drops its draw cache while it is false.
        if (mIsVisible != isVisible) {
            mIsVisible = isVisible;
            update();
        }
    }

    /**
     * 雪雨判別境界線の有効化.
     *
     * @param isSnow 有効化させる時true
     */
    public void setSnowEdge(boolean isSnow) {
        if (mIsSnow != isSnow) {
            mIsSnow = isSnow;
            update();
        }
    }

    /**
     * Package-private so only the manager in this package can attach itself; passing null detaches
     * it.
     */
    final void setStatusChangeListener(NTOnRainfallStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

}
