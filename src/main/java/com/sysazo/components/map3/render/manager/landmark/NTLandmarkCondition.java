/*
 * Holds the landmark display settings for the manager: a visibility flag and an optional zoom
 * range. Each setter stores its value and then reports the change to at most one registered
 * listener, always with a request not to clear the cache. The nested null condition reports itself
 * as invalid and not visible, rejects every zoom level and ignores listener registration, so a
 * manager with no real condition draws nothing.
 */
package com.sysazo.components.map3.render.manager.landmark;

import android.content.Context;

import app.galderel.Range;

/**
 * ランドマークを描画する条件を設定します。
 */
public class NTLandmarkCondition {

    /**
     * ランドマークの表示可能な最小ズームのデフォルト値
     */
    private static final long DEFAULT_LANDMARK_MIN_ZOOM = 12;

    /**
     * ランドマークの表示可能な最大ズームのデフォルト値
     */
    private static final long DEFAULT_LANDMARK_MAX_ZOOM = 24;

    /**
     * 表示設定
     */
    private boolean mIsVisible;

    /**
     * ズーム
     */
    private Range mZoomRange;

    /**
     * コンテキスト
     */
    private Context mContext;

    /**
     * 条件変更リスナー
     */
    private NTOnLandmarkStatusChangeListener mStatusChangeListener;

    /**
     * ヌルコンディションを生成します。
     *
     * @param context コンテキスト
     * @return ヌルコンディション
     */
    static NTLandmarkCondition createNullCondition(Context context) {
        return new NTLandmarkNullCondition(context);
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public NTLandmarkCondition(Context context) {
        mContext = context;
        // Runs before any listener can be attached, so the update calls made by the default
        // setters reach no one.
        init();
    }

    /**
     * 初期化
     */
    private void init() {
        setVisible(true);
        // The default zoom range is 12 to 24.
        setZoomRange(new Range(DEFAULT_LANDMARK_MIN_ZOOM, DEFAULT_LANDMARK_MAX_ZOOM));
    }

    /**
     * 更新
     */
    private void update(boolean require) {
        // Until the manager attaches a listener, changes are only stored.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(require);
        }
    }

    /**
     * 有効かどうか
     *
     * @return trueならば有効
     */
    public boolean isValid() {
        return true;
    }

    /**
     * 有効なズームかどうか
     *
     * @param zoomLevel ズームレベル
     * @return trueならば有効
     */
    boolean isValidZoom(float zoomLevel) {
        // A null range means no zoom limit, so every level passes this check.
        if (mZoomRange == null) {
            return true;
        }
        // The stored range is the one built in setZoomRange, so later changes to the caller's
        // Range object do not reach this check.
        return mZoomRange.contains(zoomLevel);
    }

    /**
     * 表示されているかどうか
     *
     * @return trueならば表示
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 状態変更リスナーを設定します。
     *
     * @param listener 状態変更リスナー
     */
    void setOnStatusChangeListener(NTOnLandmarkStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 表示設定
     *
     * @param isVisible trueならば表示
     */
    public void setVisible(boolean isVisible) {
        // Setting the same value again returns early, so the listener is not woken for a change
        // that did not happen.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        // Passing false asks the manager to look at the condition again without dropping cached
        // landmark data.
        update(false);
    }

    /**
     * ズームレンジを設定します。
     *
     * @param range レンジ
     */
    public void setZoomRange(Range range) {
        // Stores a new Range built from the argument rather than the argument itself. Unlike
        // setVisible, this notifies the listener even when the range is unchanged.
        mZoomRange = range == null ? null : new Range(range);
        update(false);
    }

    /**
     * ランドマークステータス変更リスナー
     */
    interface NTOnLandmarkStatusChangeListener {

        /**
         * 状態変更
         *
         * @param requireClearCache trueならばキャッシュをクリア
         */
        void onChangeStatus(boolean requireClearCache);
    }

    /**
     * Null状態
     */
    public static class NTLandmarkNullCondition extends NTLandmarkCondition {

        /**
         * コンストラクタ
         *
         * @param context コンテキスト
         */
        public NTLandmarkNullCondition(Context context) {
            super(context);
        }

        @Override
        public boolean isValid() {
            return false;
        }

        /**
         * Declared final, so subclasses of the null condition cannot accept any zoom level.
         */
        @Override
        final boolean isValidZoom(float zoomLevel) {
            return false;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        /**
         * Left empty so the null condition never notifies anyone, and the manager's call to detach
         * a listener from it has no effect.
         */
        @Override
        void setOnStatusChangeListener(NTOnLandmarkStatusChangeListener listener) {
        }
    }
}
