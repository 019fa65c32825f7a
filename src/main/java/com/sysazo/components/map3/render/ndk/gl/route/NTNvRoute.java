package com.sysazo.components.map3.render.ndk.gl.route;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import app.render.gl.RenderContext;

import app.galderel.LocationRange;

/**
 * Base class for a native route. The subclass creates the handle and passes it in. mInstance is 0
 * after destroy().
 */
public abstract class NTNvRoute {

    public interface OnRenderListener {
        void onStartRender();

        boolean onEndRender();
    }

    private long mInstance;
    private OnRenderListener mListener = null;

    public NTNvRoute(long native_instance) {
        mInstance = native_instance;
    }

    /**
     * ペインターを追加する.
     *
     * @param stampImage 追加するペインター
     */
    public void addPainter(INTNvGLStrokePainter stampImage) {
        // A null painter is ignored.
        if (stampImage == null) {
            return;
        }
        ndkAddPainter(mInstance, stampImage.getNative());
    }

    private native boolean ndkAddPainter(long instance, long painter);

    public void clearMaxVertexData() {
        ndkClearMaxVertexData(mInstance);
    }

    private native boolean ndkClearMaxVertexData(long instance);

    public void clearMinVertexData() {
        ndkClearMinVertexData(mInstance);
    }

    private native boolean ndkClearMinVertexData(long instance);

    /**
     * キャラクターデータを破棄する.
     */
    public void clearPainter() {
        ndkClearPainter(mInstance);
    }

    private native boolean ndkClearPainter(long instance);

    public void destroy() {
        ndkDestroy(mInstance);
        // The handle is zeroed, so any later call passes 0 to native code.
        mInstance = 0L;
    }

    private native boolean ndkDestroy(long instance);

    /**
     * ルートのバウンダリボックスを取得する.
     *
     * @return ルートを囲むGeo範囲を指す
     */
    public NTGeoRect getBoundingBox() {
        NTGeoRect geo_rect = new NTGeoRect();
        // The native call fills the rect's min and max points in place.
        ndkGetBoundingBox(mInstance, geo_rect.mMinLocation, geo_rect.mMaxLocation);
        return geo_rect;
    }

    private native boolean ndkGetBoundingBox(long instance, Point minLocation,
                                             Point max_location);

    /**
     * ルートの最後の経緯度を取得する.
     * <p>
     * 設定した経路の最後の座標を出力する
     * </p>
     *
     * @return 経路の最後の座標
     */
    public NTGeoLocation getEndLocation() {
        // The location is passed as a Point, and the native call writes the last coordinate into
        // it.
        NTGeoLocation geo_loc = new NTGeoLocation();
        ndkGetEndLocation(mInstance, geo_loc);
        return geo_loc;
    }

    private native boolean ndkGetEndLocation(long instance, Point location);

    /**
     * ルートの最初の経緯度を取得する.
     * <p>
     * 設定した経路の最初の座標を出力する
     * </p>
     *
     * @return 経路の最初の座標
     */
    public NTGeoLocation getFirstLocation() {
        NTGeoLocation geo_loc = new NTGeoLocation();
        // Same as above, but the native call writes the first coordinate.
        ndkGetFirstLocation(mInstance, geo_loc);
        return geo_loc;
    }

    private native boolean ndkGetFirstLocation(long instance, Point location);

    /**
     * 現在描かれている経路上ビュー上の真ん中の座標を取得する.
     *
     * @return ビュー上の経路の経緯度
     */
    public NTGeoLocation getInViewRouteLocation(NTNvCamera camera) {
        NTGeoLocation geo_loc = new NTGeoLocation();
        // The native side picks the point using the given camera. camera must be non-null.
        ndkGetInRectRouteLocation(mInstance, geo_loc,
                camera.getNative());
        return geo_loc;
    }

    private native boolean ndkGetInRectRouteLocation(long instance, Point location, long camera);

    /**
     * ルートのAuraVertexenDataを取得.
     * <p>
     * <p>
     * AuraVertexenData とは列内部のノード上の値を求めるための Manhattan距離の係数.
     * </p>
     * <p>
     * <p>
     * 負の値が設定されている場合、Manhattan距離係数は無視される.
     * </p>
     *
     * @return 密度値
     */
    public float getManhattanReduction() {
        return ndkGetManhattanReduction(mInstance);
    }

    private native float ndkGetManhattanReduction(long instance);

    /**
     * ルートの折れ線マージン最大値を取得.
     * <p>
     * NativeSpec
     * </p>
     * 描画時に中間点数を削る閾値を強制的に設定する. その際の最小値。0が設定されるデフォルト，または1以上の値行いたい場合は0以上の値を設定する
     *
     * @return 値：-1の場合は強制間引きなし
     */
    public int getMaxLevel() {
        return ndkGetMaxLevel(mInstance);
    }

    private native int ndkGetMaxLevel(long instance);

    /**
     * ルートのkmkm-1ランクを取得.
     * <p>
     * <p>
     * Establishes the maximum and minimum values of the km-rank of the route. If a
     * value other than 0.0 to 1.0 is set, it works as the kmrank of + infinite, and
     * all points drawn here will be the size of the point where the km-ranke route
     * parts. When the value is set to 1.0, all points generated from the midpoint
     * of the route part, line drawing is the least similar drawing lightly
     * </p>
     * <p>
     * Acquires the maximum and minimum values of the route's km-rank. If you have
     * changed
     * to a {@link #setMinVertexData} setting value, the state of the route after
     * the change
     * will not be reflected.
     * </p>
     *
     * @return 密度値
     */
    public float getMaxVertexData() {
        return ndkGetMaxVertexData(mInstance);
    }

    private native float ndkGetMaxVertexData(long instance);

    /**
     * ルートのkmkm-1ランクを取得.
     * <p>
     * <p>
     * Establishes the maximum and minimum values of the km-rank of the route. If a
     * value other than 0.0 to 1.0 is set, it works as the kmrank of + infinite, and
     * all points drawn here will be the size of the point where the km-ranke route
     * parts. When the value is set to 1.0, all points generated from the midpoint
     * of the route part, line drawing is the least similar drawing lightly
     * </p>
     * <p>
     * Acquires the maximum and minimum values of the route's km-rank. If you have
     * changed
     * to a {@link #setMaxVertexData} setting value, the state of the route after
     * the change
     * will not be reflected.
     * </p>
     *
     * @return 密度値
     */
    public float getMinVertexData() {
        return ndkGetMinVertexData(mInstance);
    }

    private native float ndkGetMinVertexData(long instance);

    /**
     * NTNvRouteManager本体を返す
     *
     * @return 本体
     */
    public long getNative() {
        return mInstance;
    }

    public OnRenderListener getOnRenderListener() {
        return mListener;
    }

    /**
     * 優先順.
     * <p>
     * <p>
     * NativeSpec
     * </p>
     * </p>
     *
     * @return 描画プライオリティを指定する
     */
    public int getPriority() {
        return ndkGetPriority(mInstance);
    }

    private native int ndkGetPriority(long instance);

    public long getRs6RoutePointer() {
        // Always -1 here.
        return -1;
    }

    /**
     * 表示状態の取得.
     *
     * @return 表示真の場合true
     */
    public boolean isVisible() {
        return ndkGetVisible(mInstance);
    }

    private native boolean ndkGetVisible(long instance);

    /**
     * 設定したSpecにより列の描画を行う.
     * <p>
     * ルートのSpec、背景パターン、周波数を設定してからでないと描画されない
     * </p>
     *
     * @param renderContext Viewportや投影行列を含んだオブジェクト
     * @param camera        デバイスカメラやカメラのデータを含んだオブジェクト
     * @return リスナーのonEndRenderの戻り値. 非表示またはリスナー未設定の場合はfalse
     */
    public boolean render(RenderContext renderContext,
                          NTNvProjectionCamera camera) {
        // A hidden route skips native rendering and both listener calls, and returns false.
        if (!isVisible()) {
            return false;
        }
        // The listener field is read separately before and after the native render. If it is
        // replaced during the render, start and end can go to different listeners, or end can be
        // skipped.
        OnRenderListener startListener = mListener;
        if (startListener != null) {
            startListener.onStartRender();
        }

        // renderContext and camera must be non-null.
        ndkRender(mInstance, renderContext.getNative().getInstance(), camera.getNative());

        OnRenderListener endListener = mListener;
        if (endListener != null) {
            // Its return value becomes the result of render(). Without a listener, the result is
            // false.
            return endListener.onEndRender();
        }
        return false;
    }

    private native boolean ndkRender(long instance,
                                     long renderContext,
                                     long cameraviewRect);

    /**
     * ルートのAuraVertexenDataを設定する.
     * <p>
     * <p>
     * AuraVertexenData とは列内部のノード上の値を求めるための Manhattan距離の係数.
     * </p>
     * <p>
     * <p>
     * 負の値が設定されている場合、Manhattan距離係数は無視される.
     * </p>
     *
     * @param auraVertexenData Manhattan距離の係数
     */
    public void setManhattanReduction(float auraVertexenData) {
        ndkSetManhattanReduction(mInstance, auraVertexenData);
    }

    private native boolean ndkSetManhattanReduction(long instance, float AuraVertexenData);

    /**
     * ルートの折れ線マージン最大値を設定.
     * <p>
     * NativeSpec
     * </p>
     * 描画時に中間点数を削る閾値を強制的に設定する. その際の最小値。0が設定されるデフォルト，または1以上の値行いたい場合は0以上の値を設定する
     *
     * @param level 値：-1の場合は強制間引きなし
     */
    public void setMaxLevel(int level) {
        ndkSetMaxLevel(mInstance, level);
    }

    private native boolean ndkSetMaxLevel(long instance, int level);

    /**
     * ルートのkmkm-1ランクを設定.
     * <p>
     * <p>
     * Establishes the maximum and minimum values of the km-rank of the route. If a
     * value other than 0.0 to 1.0 is set, it works as the kmrank of + infinite, and
     * all points drawn here will be the size of the point where the km-ranke route
     * parts. When the value is set to 1.0, all points generated from the midpoint
     * of the route part, line drawing is the least similar drawing lightly
     * </p>
     * <p>
     * Acquires the maximum and minimum values of the route's km-rank. If you have
     * changed
     * to a {@link #setMinVertexData(float)} setting value, the state of the route
     * after the
     * change will not be reflected.
     * </p>
     *
     * @param max 値(0.0～1.0の範囲)
     */
    public void setMaxVertexData(float max) {
        ndkSetMaxVertexData(mInstance, max);
    }

    private native boolean ndkSetMaxVertexData(long instance, float maxVertexData);

    /**
     * ルートのkmkm-1ランクを設定.
     * <p>
     * <p>
     * Establishes the maximum and minimum values of the km-rank of the route. If a
     * value other than 0.0 to 1.0 is set, it works as the kmrank of + infinite, and
     * all points drawn here will be the size of the point where the km-ranke route
     * parts. When the value is set to 1.0, all points generated from the midpoint
     * of the route part, line drawing is the least similar drawing lightly
     * </p>
     * <p>
     * Acquires the maximum and minimum values of the route's km-rank. If you have
     * changed
     * to a {@link #setMaxVertexData(float)} setting value, the state of the route
     * after the
     * change will not be reflected.
     * </p>
     *
     * @param min 値(0.0～1.0の範囲)
     */
    public void setMinVertexData(float min) {
        ndkSetMinVertexData(mInstance, min);
    }

    private native boolean ndkSetMinVertexData(long instance, float minVertexData);

    public void setOnRenderListener(OnRenderListener listener) {
        mListener = listener;
    }

    /**
     * 描画の優先順を指定する.
     * <p>
     * <p>
     * NativeSpec
     * </p>
     * </p>
     *
     * @param priority 描画プライオリティ
     */
    public void setPriority(int priority) {
        ndkSetPriority(mInstance, priority);
    }

    private native boolean ndkSetPriority(long instance, int priority);

    /**
     * 表示状態を設定する.
     * <p>
     * ルートを表示する場合はtrue、非表示にする場合はfalseを指定
     * </p>
     *
     * @param flag 表示状態
     */
    public void setVisible(boolean flag) {
        ndkSetVisible(mInstance, flag);
    }

    private native boolean ndkSetVisible(long instance, boolean flag);

    /**
     * 領域が交差しているかの判定
     *
     * @return 交差していれば true
     */
    public boolean touch(LocationRange range) {
        if (range == null) {
            return false;
        }
        // Corners go to native as x = longitude and y = latitude, in milliseconds of arc, min
        // corner first.
        NTGeoLocation geo1 = range.getMinLocation();
        NTGeoLocation geo2 = range.getMaxLocation();
        return ndkTouch(mInstance,
                geo1.getLongitudeMillSec(), geo1.getLatitudeMillSec(),
                geo2.getLongitudeMillSec(), geo2.getLatitudeMillSec());
    }

    private native boolean ndkTouch(long instance, int min_x, int min_y, int max_x, int max_y);

    static {
        // Every library a native method here depends on is loaded before first use.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }
}
