/*
 * Holds the display settings for the wind direction and speed overlay: visibility of the whole
 * overlay, its grid and its arrows, per-level colours and arrow images, a default arrow image,
 * arrow size, cull strength and zoom range. Each setter that actually changes a value calls
 * update(), which forwards to the single status-change listener with isForceClear false. Setters
 * that receive the current value return without notifying. Construction gives fifteen levels a
 * default colour and every IntensityLevel the RESOURCE_UNDEFINE arrow image. The map getters
 * return the live maps, so edits made through them are not announced to the listener.
 */
package com.sysazo.components.map3.render.manager.windblow;

import android.graphics.Color;

import app.traffic.TrafficUtils;

import java.util.HashMap;
import java.util.Map;

import app.galderel.Range;

/**
 * 風向風速表示情報をセットするクラス.
 * このオブジェクトをNTWindblowManagerにセットして表示を制御する。
 *
 */
public class NTWindblowCondition {

    /** リソースを表示しないことを表す定数 */
    public static final int RESOURCE_NONE = -1;

    /** リソースが未設定であることを表す定数 */
    protected static final int RESOURCE_UNDEFINE = -100;

    /** 風向・風速1に対応する色の初期値 - 半透明の水色 */
    private static final int LEVEL1_COLOR = Color.argb(178, 190, 213, 232);

    /** 風向・風速2に対応する色の初期値 - 半透明の薄い青 */
    private static final int LEVEL2_COLOR = Color.argb(178, 149, 194, 232);

    /** 風向・風速3に対応する色の初期値 - 半透明の薄い青 */
    private static final int LEVEL3_COLOR = Color.argb(178, 111, 175, 229);

    /** 風向・風速4に対応する色の初期値 - 半透明の薄い青 */
    private static final int LEVEL4_COLOR = Color.argb(178, 71, 155, 227);

    /** 風向・風速5に対応する色の初期値 - 半透明の水色 */
    private static final int LEVEL5_COLOR = Color.argb(178, 30, 175, 209);

    /** 風向・風速6に対応する色の初期値 - 半透明の緑 */
    private static final int LEVEL6_COLOR = Color.argb(178, 31, 199, 154);

    /** 風向・風速7に対応する色の初期値 - 半透明の緑 */
    private static final int LEVEL7_COLOR = Color.argb(178, 58, 196, 60);

    /** 風向・風速8に対応する色の初期値 - 半透明の黄緑 */
    private static final int LEVEL8_COLOR = Color.argb(178, 140, 198, 10);

    /** 風向・風速9に対応する色の初期値 - 半透明の黄色 */
    private static final int LEVEL9_COLOR = Color.argb(178, 198, 198, 24);

    /** 風向・風速10に対応する色の初期値 - 半透明の黄色 */
    private static final int LEVEL10_COLOR = Color.argb(178, 204, 165, 32);

    /** 風向・風速11に対応する色の初期値 - 半透明の橙 */
    private static final int LEVEL11_COLOR = Color.argb(178, 222, 128, 17);

    /** 風向・風速12に対応する色の初期値 - 半透明の橙 */
    private static final int LEVEL12_COLOR = Color.argb(178, 224, 85, 16);

    /** 風向・風速13に対応する色の初期値 - 半透明の赤 */
    private static final int LEVEL13_COLOR = Color.argb(178, 204, 6, 6);

    /** 風向・風速14に対応する色の初期値 - 半透明の赤紫 */
    private static final int LEVEL14_COLOR = Color.argb(178, 141, 3, 61);

    /** 風向・風速15に対応する色の初期値 - 半透明の紫 */
    private static final int LEVEL15_COLOR = Color.argb(178, 93, 1, 72);

    /** 表示時のデフォルトのズームレベル（最小） */
    private static final float DEFAULT_MIN_ZOOM = 4.0f;

    /** 表示時のデフォルトのズームレベル（最大） */
    private static final float DEFAULT_MAX_ZOOM = 21.0f;

    /** デフォルトの矢印のサイズ */
    private static final float DEFAULT_ARROW_SIZE = 64.0f;

    /** デフォルトの矢印表示間引き距離 */
    private static final float DEFAULT_ARROW_CULL_STRENGTH = 10.0f;

    /** メッシュの状態変化リスナー. */
    private NTOnWindblowStatusChangeListener mStatusChangeListener;

    /** 各レベルの色設定を保持するマップ. */
    private Map<TrafficUtils.IntensityLevel, Integer> mColorMap = new HashMap<>();

    /** 各レベルの矢印画像設定を保持するマップ. */
    private Map<TrafficUtils.IntensityLevel, Integer> mArrowResIdMap = new HashMap<>();

    /** 表示非表示. */
    private boolean mIsVisible = false;

    /** 表面グリッドの表示非表示. */
    private boolean mIsGridEnabled = true;

    /** 矢印の表示非表示. */
    private boolean mIsArrowEnabled = true;

    /** 矢印のデフォルトアイコン. */
    private int mDefaultArrowResId = RESOURCE_UNDEFINE;

    /** 矢印の幅. */
    private float mArrowWidth = DEFAULT_ARROW_SIZE;

    /** 矢印の高さ. */
    private float mArrowHeight = DEFAULT_ARROW_SIZE;

    /** 矢印間引き距離. */
    private float mArrowCullStrength = DEFAULT_ARROW_CULL_STRENGTH;

    /** ズーム範囲. */
    private Range mZoomRange = new Range(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);

    /**
     * 状態更新を通知する.
     */
    private void update() {
        // Every public setter reaches the listener through this overload, so they all report
        // isForceClear as false.
        update(false);
    }

    /**
     * 状態更新を通知する.
     *
     * @param isForceClear 強制的にクリアするかどうか
     */
    private void update(boolean isForceClear) {
        // With no listener attached, changes are only stored. A manager reads every value anew
        // when this condition is passed to its setCondition.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isForceClear);
        }
    }

    public NTWindblowCondition() {
        // Neither fill calls update(), and no listener exists yet at this point, so construction
        // sends no notification.
        applyDefaultColor();
        resetArrowImageMap();
    }

    /**
     * 各レベルのデフォルト色情報を割り当てる.
     */
    private void applyDefaultColor() {
        // Only puts, so a custom colour set earlier for one of these fifteen levels is
        // overwritten. A key that is not among them keeps its value.
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_9, LEVEL9_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_10, LEVEL10_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_11, LEVEL11_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_12, LEVEL12_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_13, LEVEL13_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_14, LEVEL14_COLOR);
        mColorMap.put(TrafficUtils.IntensityLevel.LEVEL_15, LEVEL15_COLOR);

    }

    /**
     * 表示時の矢印間引き距離を取得する.
     * 距離に満たない場合間引きを行う.
     * デフォルトの矢印間引き距離は「10」
     *
     * @return 矢印間引き距離
     */
    public float getArrowCullStrength() {
        return mArrowCullStrength;
    }

    /**
     * 表示時の矢印の高さを取得する.
     * デフォルトの矢印の高さは「64」
     *
     * @return 矢印の高さ
     */
    public float getArrowHeight() {
        return mArrowHeight;
    }

    /**
     * 表示時の矢印画像マップを取得する.
     *
     * @return 矢印画像マップ
     */
    public Map<TrafficUtils.IntensityLevel, Integer> getArrowImageMap() {
        // Returns the map object itself, not a copy; puts through it change the settings without
        // calling update().
        return mArrowResIdMap;
    }

    /**
     * 矢印の幅を取得する.
     *
     * @return 矢印の幅
     */
    public float getArrowWidth() {
        return mArrowWidth;
    }

    /**
     * 表示時の色マップを取得する.
     *
     * @return 色マップ
     */
    public Map<TrafficUtils.IntensityLevel, Integer> getColorMap() {
        // Same as the arrow map: the live map is returned, and changes through it send no
        // notification.
        return mColorMap;
    }

    /**
     * 表示時の矢印のデフォルト画像を取得する.
     *
     * @return 矢印のデフォルト画像
     */
    public int getDefaultArrowImage() {
        // Stays RESOURCE_UNDEFINE until setDefaultArrowImage is called. The manager treats both
        // RESOURCE_UNDEFINE and RESOURCE_NONE as having no default image.
        return mDefaultArrowResId;
    }

    /**
     * 表示時のズーム範囲を取得する.
     * nullの場合制限なし.
     *
     * @return ズーム範囲
     */
    public Range getZoomRange() {
        return mZoomRange;
    }

    /**
     * 矢印の表示可否を取得する.<br>
     * trueの場合表示.
     *
     * @return 矢印の表示可否
     */
    public boolean isArrowEnabled() {
        return mIsArrowEnabled;
    }

    /**
     * グリッドの表示可否を取得する.<br>
     * trueの場合表示.
     *
     * @return グリッドの表示可否
     */
    public boolean isGridEnabled() {
        return mIsGridEnabled;
    }

    /**
     * The manager calls this on each camera update and clears the drawn overlay when it returns
     * false. A null range accepts every zoom; otherwise Range.contains decides.
     */
    boolean isValidZoom(float zoom) {
        if (mZoomRange == null) {
            return true;
        } else {
            return mZoomRange.contains(zoom);
        }
    }

    /**
     * 表示可否を取得する.<br>
     * trueの場合表示.
     *
     * @return 表示可否
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 矢印画像マップをリセットする.
     */
    public void resetArrowImageMap() {
        // Loops over all IntensityLevel values, not only the fifteen with colours, so every level
        // gets an entry meaning "use the default image". Being public and calling no update(), a
        // direct call changes the map without notifying the listener.
        for (TrafficUtils.IntensityLevel infoMode : TrafficUtils.IntensityLevel.values()) {
            mArrowResIdMap.put(infoMode, RESOURCE_UNDEFINE);
        }
    }

    /**
     * 表示時の矢印間引き距離を変更する.
     * 距離に満たない場合間引きを行う.
     * デフォルトの矢印間引き距離は「10」
     */
    public void setArrowCullStrength(float arrowCullStrength) {
        // Exact float equality. An identical value is a no-op and sends nothing to the listener.
        if (mArrowCullStrength == arrowCullStrength) {
            return;
        }
        mArrowCullStrength = arrowCullStrength;
        update();
    }

    /**
     * 表示時の矢印画像マップを変更する.
     * レベル毎に画像を指定する.
     * NTWindblowCondition.RESOURCE_NONE(-1)を指定すると矢印の画像は表示されない.
     * 未設定の場合デフォルトの画像が表示される
     */
    public void setArrowImageMap(Map<TrafficUtils.IntensityLevel, Integer> arrowImageMap) {
        // The reset comes first, so the new map replaces earlier settings instead of merging with
        // them. For example, passing {LEVEL_3: R} after an earlier {LEVEL_1: Q} leaves LEVEL_1
        // back at RESOURCE_UNDEFINE and LEVEL_3 at R.
        resetArrowImageMap();
        // Null or empty input still notifies, because the reset may already have changed the map.
        if (arrowImageMap == null || arrowImageMap.isEmpty()) {
            update();
            return;
        }
        // putAll copies the entries, so later edits to the caller's map do not reach this one. A
        // value of RESOURCE_NONE hides that level's arrow.
        mArrowResIdMap.putAll(arrowImageMap);
        update();
    }

    /**
     * 表示時の矢印画像サイズを変更する.
     * デフォルトの矢印の高さは「64」
     */
    public void setArrowSize(float width, float height) {
        // The call is skipped only when both dimensions match. Changing just one of them still
        // stores both and notifies once.
        if (mArrowWidth == width && mArrowHeight == height) {
            return;
        }
        mArrowWidth = width;
        mArrowHeight = height;
        update();
    }

    /**
     * 表示時の色マップを変更する.
     * レベル毎に色を指定する.
     * 未設定の場合デフォルトの色が表示される
     */
    public void setColorMap(Map<TrafficUtils.IntensityLevel, Integer> colorMap) {
        // Same replace-not-merge rule as the arrow map: a level missing from the argument returns
        // to its default colour, not to the custom colour it had before.
        applyDefaultColor();
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }
        // Values are packed ARGB ints like those from Color.argb. The manager splits each one into
        // its alpha, red, green and blue channels.
        mColorMap.putAll(colorMap);
        update();
    }

    /**
     * 表示時の矢印のデフォルト画像を設定する.
     * NTWindblowCondition.RESOURCE_NONE(-1)を指定すると画像は表示されない.
     */
    public void setDefaultArrowImage(int resId) {
        // Any int is accepted. RESOURCE_NONE and RESOURCE_UNDEFINE both end up as no default image
        // on the manager side.
        if (mDefaultArrowResId == resId) {
            return;
        }
        mDefaultArrowResId = resId;
        update();
    }

    /**
     * 矢印の表示/非表示を変更する.<br>
     * trueの場合は表示する.
     */
    public void setIsArrowEnabled(boolean isEnable) {
        // Only records the flag. The manager hides arrows or rebinds their loader on its next
        // camera update.
        if (mIsArrowEnabled == isEnable) {
            return;
        }
        mIsArrowEnabled = isEnable;
        update();
    }

    /**
     * グリッドの表示/非表示を変更する.<br>
     * trueの場合は表示する.
     */
    public void setIsGridEnabled(boolean isEnable) {
        // The manager acts on this flag during its next camera update, hiding the grid or giving
        // it a loader again.
        if (mIsGridEnabled == isEnable) {
            return;
        }
        mIsGridEnabled = isEnable;
        update();
    }

    /**
     * 表示可否を変更する.<br>
     * trueの場合は表示する.
     */
    public void setIsVisible(boolean isVisible) {
        // When this is false, the manager clears the drawn overlay on each camera update but keeps
        // its cached data.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    /**
     * 風向風速情報状態変更リスナーをセットする.
     *
     * @param listener 通知リスナー
     */
    final void setStatusChangeListener(NTOnWindblowStatusChangeListener listener) {
        // A single field, so a later listener replaces an earlier one. The manager passes null
        // when it lets go of this condition.
        mStatusChangeListener = listener;
    }

    /**
     * 表示時のズーム範囲を設定する.
     */
    public void setZoomRange(Range zoomRange) {
        // Compared with equals. What is stored is a new Range built from the argument, not the
        // argument object itself, or null for no limit.
        if (mZoomRange == null ? zoomRange == null : mZoomRange.equals(zoomRange)) {
            return;
        }
        mZoomRange = zoomRange == null ? null : new Range(zoomRange);
        // Notification also happens when switching to or from null, that is, to or from no limit.
        update();
    }

    /**
     * 風向風速情報の状態変更を通知するリスナー.
     */
    interface NTOnWindblowStatusChangeListener {

        /**
         * 状態に変化があった場合に通知される.
         *
         * @param isForceClear 強制的にクリアするかどうか
         */
        void onChangeStatus(boolean isForceClear);

    }

}
