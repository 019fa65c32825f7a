/*
 * Groups several native location segments under one native multi-segment handle, so they can be
 * drawn and hit-tested together. addSegment registers a segment both in mSegmentList and natively.
 * addLocationList also builds a new segment and records it as owned. clear destroys only the owned
 * segments, while destroy destroys every listed segment and then the handle. intersects checks
 * segments from newest to oldest through each segment's own native test. All public methods are
 * synchronized on this object.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import app.render.gl.RenderContext;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import app.galderel.LocationRange;

public class NTNvMultiSegment {
    /**
     * Native handle from ndkCreate; destroy sets it to 0.
     */
    private long mInstance;
    /**
     * Every segment in the order it was added, matching the native list.
     */
    private final List<NTNvLocationSegment> mSegmentList = new LinkedList<>();
    /**
     * The subset created by addLocationList, whose lifetime this class manages.
     */
    private final List<NTNvLocationSegment> mOwnedSegmentList = new LinkedList<>();

    public NTNvMultiSegment() {
        mInstance = ndkCreate();
    }

    public synchronized void addLocationList(List<NTGeoLocation> coordList) {
        // Each call creates a new native segment.
        NTNvLocationSegment seg = new NTNvLocationSegment();
        seg.setLocationList(coordList);
        mOwnedSegmentList.add(seg);
        // Goes through addSegment, so owned segments are also in mSegmentList and registered
        // natively.
        addSegment(seg);
    }

    public synchronized void addSegment(NTNvLocationSegment seg) {
        mSegmentList.add(seg);
        ndkAdd(mInstance, seg.getNative());
    }

    public synchronized void clear() {
        // Segments created by addLocationList are destroyed here; others are only removed from both lists.
        mSegmentList.clear();
        // The native container drops its references before the owned segments are destroyed.
        ndkClear(mInstance);
        for (NTNvLocationSegment seg : mOwnedSegmentList) {
            seg.destroy();
        }
        mOwnedSegmentList.clear();
    }

    public synchronized void destroy() {
        // Unlike clear, this also destroys segments that were passed in through addSegment.
        for (NTNvLocationSegment seg : mSegmentList) {
            seg.destroy();
        }
        mSegmentList.clear();
        mOwnedSegmentList.clear();
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    public interface NTMultiSegmentIntersectsListener {
        /**
         * Return true to stop the search; return false to keep checking older segments.
         */
        boolean notifyIntersects(NTNvLocationSegment segment);
    }

    /**
     * マルチまとめての範囲内にルートの点が含まれているかの判定
     *
     * @param range    判定する範囲を指定する
     * @param listener アウトラインのコールバック用
     * @return あればtrue
     */
    public synchronized boolean intersects(LocationRange range, NTMultiSegmentIntersectsListener listener) {
        if (range == null) {
            return false;
        }
        boolean rc = false;
        int n = mSegmentList.size();
        // 後から追加したセグメントから判定する
        for (ListIterator<NTNvLocationSegment> itr = mSegmentList.listIterator(n); itr.hasPrevious(); ) {
            NTNvLocationSegment seg = itr.previous();
            final boolean ret = seg.intersects(range);
            if (ret) {
                rc = true;
                // Without a listener, the first hit ends the search.
                if (listener == null) {
                    return true;
                }
            }
            if (ret && listener != null) {
                // With a listener, every hit is reported until the listener returns true. For
                // example, with three segments where the newest and oldest hit and the listener
                // returns false both times, both are reported and the result is true.
                if (listener.notifyIntersects(seg)) {
                    return true;
                }
            }
        }
        return rc;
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
    public synchronized void render(RenderContext renderContext,
                                    NTNvProjectionCamera camera,
                                    INTNvGLStrokePainter strokePainter) {
        // Delegates with a polygon offset of 0.
        render(renderContext, camera, strokePainter, 0.0f);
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
    public synchronized void render(RenderContext renderContext,
                                    NTNvProjectionCamera camera,
                                    INTNvGLStrokePainter strokePainter,
                                    float polygonOffset) {
        // Nothing is drawn when camera or painter is null; renderContext must be non-null.
        if (camera != null && strokePainter != null) {
            strokePainter.preRender(renderContext);
            ndkRender(mInstance, renderContext.getNative().getInstance(), camera.getNative(), strokePainter.getNative(), polygonOffset);
        }
    }

    public synchronized long intersectsByGround(NTNvCamera camera, RectF inView, float defaultAltitude, PointF intersect3D) {
        // The rect's edges are passed in the order left, top, right, bottom, and the native result
        // is returned unchanged.
        return ndkIntersectsByGround(mInstance, camera.getNative(),
                inView.left,
                inView.top,
                inView.right,
                inView.bottom,
                defaultAltitude,
                intersect3D);
    }

    private native static long ndkCreate();

    private native static boolean ndkDestroy(long instance);

    private native static boolean ndkAdd(long instance, long seg);

    private native static boolean ndkClear(long instance);

    private native static boolean ndkRender(long instance,
                                            long renderContext,
                                            long mapCamera,
                                            long strokePainter,
                                            float polygon_offset_factor);

    private static native long ndkIntersectsByGround(long instance, long camera, float left, float top, float right, float bottom, float altitude, PointF intersect3D);

    public synchronized boolean isInGeoRect(NTGeoRect geoRect) {
        // Uses each segment's cached box; the first overlap returns true, and an empty list
        // returns false.
        for (NTNvLocationSegment segment : mSegmentList) {
            if (segment.isInGeoRect(geoRect)) {
                return true;
            }
        }
        return false;
    }

    static {
        // All five libraries are loaded at class initialization, before any native method can run.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }
}
