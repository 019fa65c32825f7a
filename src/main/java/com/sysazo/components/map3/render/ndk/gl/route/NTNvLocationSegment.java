/*
 * Keeps a native polyline of integer longitude/latitude points, through a handle it either creates
 * or adopts. Both setLocation methods clear the native points, add each new point, and then cache
 * the native bounding box in mGeoRect. getGeoRect and isInGeoRect answer from that cached box
 * without calling native code. intersects asks the native side through ndkTouch. render hands the
 * segment to a stroke painter. The thinning values (tolerance, reduction zoom level, Manhattan
 * reduction) are stored and read natively. The static block loads the native libraries when the
 * class initializes.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import app.render.gl.RenderContext;

import java.util.List;

import app.galderel.LocationRange;

public class NTNvLocationSegment {
    //region field
    private long mInstance;
    /**
     * Cached bounding box, empty until a setLocation call. clearLocation does not reset it.
     */
    private NTGeoRect mGeoRect;
    //endregion

    //region constructor
    public NTNvLocationSegment() {
        mInstance = ndkCreate();
        mGeoRect = new NTGeoRect();
    }

    /**
     * Adopts an existing native handle; destroy frees it the same way as one created by the
     * default constructor.
     */
    public NTNvLocationSegment(long native_instance) {
        mInstance = native_instance;
        mGeoRect = new NTGeoRect();
    }
    //endregion

    //region method
    private void addLocation(int lat, int lng) {
        // This overload takes latitude first, but the native call takes longitude first, so the
        // two are swapped here.
        ndkAddLocation(mInstance, lng, lat);
    }

    private void addLocation(NTGeoLocation location) {
        // A null point is skipped, so a list containing nulls yields fewer native points than list
        // entries.
        if (location == null) {
            return;
        }
        ndkAddLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    /**
     * Only the native points are cleared; getGeoRect keeps returning the box from the last
     * setLocation call.
     */
    public void clearLocation() {
        ndkClearLocation(mInstance);
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    /**
     * ルートのバウンダリボックスを取得する.
     * <p>
     * NativeSpec
     * </p>
     * {@link #setLocationList(List)}で設定されたデータの矩形を取得することができる.
     *
     * @return ルートを囲むGeo範囲を指す
     */
    private NTGeoRect getBoundingBox() {
        NTGeoRect geo_rect = new NTGeoRect();
        // The native call fills the new rect's min and max points directly.
        ndkGetBoundingBox(mInstance, geo_rect.mMinLocation, geo_rect.mMaxLocation);
        return geo_rect;
    }

    /**
     * ルートの最大GeoRectを取得する.
     * <p>
     * setLocationListから求める
     * </p>
     *
     * @return ルートを囲むGeo範囲を指す
     */
    public NTGeoRect getGeoRect() {
        // Returns the cached object itself rather than a copy, so changes a caller makes to it
        // also change what isInGeoRect tests.
        return mGeoRect;
    }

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

    /**
     * NTNvLocationSegment本体を返す
     *
     * @return 本体
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * ルート描画ズーム変化値を取得する.
     * <p>
     * NativeSpec
     * </p>
     * ズームレベルを識別する値を指定した値（小数点付）で間引くことができる.
     *
     * @return 値(−1.0の場合は間引かない)
     */
    public float getReductZoomLevel() {
        return ndkGetReductZoomLevel(mInstance);
    }

    /**
     * ルートの密度を間引く値を取得する.
     * <p>
     * ルートが密集している箇所のみ間引くことができる.
     *
     * @return 値(-1.0の場合は間引かない)
     */
    public int getTolerance() {
        return ndkGetTolerance(mInstance);
    }

    /**
     * ルートが範囲内に存在しているか判定する.
     * <p>
     * 判定は範囲と交差するポリラインがあればtrue
     *
     * @param range 判定する範囲を指定する
     * @return 範囲内にルートの点がある場合はtrue
     */
    public boolean intersects(LocationRange range) {
        // A null range returns false without calling native code.
        if (range == null) {
            return false;
        }
        NTGeoLocation geo1;
        NTGeoLocation geo2;
        geo1 = range.getMinLocation();
        geo2 = range.getMaxLocation();
        // The min corner is passed before the max corner, with longitude before latitude for each.
        return ndkTouch(mInstance,
                geo1.getLongitudeMillSec(),
                geo1.getLatitudeMillSec(),
                geo2.getLongitudeMillSec(),
                geo2.getLatitudeMillSec());
    }

    /**
     * 指定したGeoRect内に含まれているか判定
     *
     * @param geoRect 指定範囲
     * @return 範囲内の場合はtrue
     */
    public boolean isInGeoRect(NTGeoRect geoRect) {
        // Tests overlap using the cached box, so it reflects the points as of the last setLocation
        // call.
        return mGeoRect.intersects(geoRect);
    }

    /**
     * 設定したSpecにより列の描画を行う.
     * <p>
     * ルートのSpec、背景パターン、周波数を設定してからでないと描画されない
     * </p>
     *
     * @param renderContext Viewportや投影行列を含んだオブジェクト
     * @param camera        デバイスカメラやカメラのデータを含んだオブジェクト
     * @param strokePainter Painterデータ
     */
    public void render(RenderContext renderContext,
                       NTNvProjectionCamera camera,
                       INTNvGLStrokePainter strokePainter) {
        // Nothing is drawn when camera or painter is null; renderContext is not checked and must
        // be non-null.
        if (camera != null && strokePainter != null) {
            // The painter is prepared before its handle is passed to the native render.
            strokePainter.preRender(renderContext);
            ndkRender(mInstance, renderContext.getNative().getInstance(), camera.getNative(), strokePainter.getNative());
        }
    }

    /**
     * 経緯度ペア(int)を設定.
     * <p>
     * 座標セットをクリアしてから、新しい座標セットを設定する
     * </p>
     *
     * @param coordlist 1点以上はデータは必要
     */
    public void setLocationIntegerList(List<List<Integer>> coordlist) {
        // Clearing first makes the list replace the existing points instead of appending to them.
        clearLocation();
        for (List<Integer> coord : coordlist) {
            // Each inner list needs at least two entries: index 0 is longitude and index 1 is
            // latitude, and any extra entries are ignored. For example, [500, 300] becomes
            // addLocation(300, 500), which calls ndkAddLocation with lng 500 and lat 300.
            int lng = coord.get(0);
            int lat = coord.get(1);
            addLocation(lat, lng);
        }
        // The box is re-read only after all points are added, so it covers the whole new list.
        mGeoRect = getBoundingBox();
    }

    /**
     * 経緯度ペアを設定.
     * <p>
     * 座標セットをクリアしてから、新しい座標セットを設定する
     * </p>
     *
     * @param coordlist 1点以上はデータは必要
     */
    public void setLocationList(List<NTGeoLocation> coordlist) {
        clearLocation();
        for (NTGeoLocation coord : coordlist) {
            addLocation(coord);
        }
        mGeoRect = getBoundingBox();
    }

    public void setManhattanReduction(float val) {
        ndkSetManhattanReduction(mInstance, val);
    }

    /**
     * ルート描画ズーム変化値を設定する.
     * <p>
     * ズームレベルを識別する値を指定した値（小数点付）で間引くことができる.
     *
     * @param val 値(−1.0の場合は間引かない)
     */
    public void setReductZoomLevel(float val) {
        ndkSetReductZoomLevel(mInstance, val);
    }

    public void setTolerance(int val) {
        ndkSetTolerance(mInstance, val);
    }

    public void setVisible(boolean flag) {
        ndkSetVisible(mInstance, flag);
    }
    //endregion

    //region private method
    private native static long ndkCreate();

    private native static boolean ndkDestroy(long instance);

    // 経緯度ペアを設定(int).
    private native static boolean ndkAddLocation(long instance, int lng, int lat);

    private native static boolean ndkClearLocation(long instance);

    private native static boolean ndkGetBoundingBox(long instance, Point minLocation, Point maxLocation);

    private native static boolean ndkRender(long instance,
                                            long renderContext,
                                            long mapCamera,
                                            long strokePainter);

    private native static float ndkGetReductZoomLevel(long instance);

    private native static int ndkGetTolerance(long instance);

    private native static boolean ndkSetTolerance(long instance, int val);

    private native static boolean ndkSetReductZoomLevel(long instance, float val);

    private native static boolean ndkSetVisible(long instance, boolean flag);

    private native static float ndkGetManhattanReduction(long instance);

    private native static boolean ndkSetManhattanReduction(long instance, float val);

    private native static boolean ndkTouch(long instance, int lng1, int lat1, int lng2, int lat2);
    //endregion

    static {
        // All five libraries are loaded at class initialization, before any native method can run.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }
}
