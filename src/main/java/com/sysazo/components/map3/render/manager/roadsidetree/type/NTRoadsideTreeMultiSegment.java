/*
 * Collects polylines of tree positions and draws them as strokes. Each list added becomes a
 * location segment that is registered both in an insertion-ordered map and in one multi-segment,
 * and the multi-segment does the drawing. destroy and render are synchronized on the instance.
 * destroy releases every segment and then the multi-segment itself.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import app.render.gl.RenderContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 路側帯の樹木位置表現に用いるクラス.
 */
public final class NTRoadsideTreeMultiSegment {

    /** セグメントマップ */
    private final Map<NTNvLocationSegment, List<NTGeoLocation>> mSegmentMap = new LinkedHashMap<>();
    /** セグメントリスト */
    private final NTNvMultiSegment mMultiSegment = new NTNvMultiSegment();

    /**
     * セグメントを追加します.
     *
     * @param list 緯度経度リスト
     */
    public final void addSegment(List<? extends NTGeoLocation> list) {
        if (list != null) {
            // A null list is ignored. The map keeps the caller's list object itself as the value,
            // keyed by the new segment.
            NTNvLocationSegment segment = new NTNvLocationSegment();
            segment.setLocationList((List) list);
            segment.setTolerance(0);
            mSegmentMap.put(segment, (List<NTGeoLocation>) list);
            mMultiSegment.addSegment(segment);
        }
    }

    /**
     * 全データの破棄
     */
    public final synchronized void destroy() {
        // Each segment is destroyed before the map is cleared, because clearing first would lose
        // the only references to them held here.
        for (NTNvLocationSegment segment : mSegmentMap.keySet()) {
            segment.destroy();
        }
        mSegmentMap.clear();
        mMultiSegment.destroy();
    }

    /**
     * 描画
     *
     * @param gl OpenGlコンテキスト
     * @param camera 地図カメラ
     * @param strokePainter ストロークの描画
     */
    public final synchronized void render(RenderContext gl, NTNvProjectionCamera camera, INTNvGLStrokePainter strokePainter) {
        // Drawing is skipped when no segment was ever added, or after destroy has emptied the map.
        if (mSegmentMap.isEmpty()) {
            return;
        }
        mMultiSegment.render(gl, camera, strokePainter);
    }
}
