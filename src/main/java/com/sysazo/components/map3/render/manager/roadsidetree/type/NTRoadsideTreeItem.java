/*
 * Pairs one roadside-tree multi-segment with the list of 3D trees built for it, so both can be
 * passed around and released through one object. Both references are fixed when the object is
 * constructed.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type;

import app.render.gl.RenderContext;

import java.util.List;

/**
 * 路側帯樹木の有効データ項目を保持するクラス.
 */
public final class NTRoadsideTreeItem {

    /** セグメント. */
    private final NTRoadsideTreeMultiSegment multiSegment;
    /** 3D木. */
    private final List<NTRoadside3DTree> tree3DList;

    /**
     * コンストラクタ
     *
     * @param multiSegment セグメント
     * @param tree3DList 3D木
     */
    public NTRoadsideTreeItem(NTRoadsideTreeMultiSegment multiSegment, List<NTRoadside3DTree> tree3DList) {
        this.multiSegment = multiSegment;
        this.tree3DList = tree3DList;
    }

    /**
     * リソースの解放を行います.
     */
    public final void dispose(RenderContext gl) {
        // Only the 3D trees are released here, each with the same GL context; the multi-segment is
        // left to its own destroy call. A null list is tolerated and simply skips the loop.
        if (tree3DList != null) {
            for (NTRoadside3DTree tree : tree3DList) {
                tree.dispose(gl);
            }
        }
    }

    /**
     * セグメントを取得します.
     *
     * @return セグメント
     */
    public final NTRoadsideTreeMultiSegment getMultiSegment() {
        return multiSegment;
    }

    /**
     * 3D木のリストを取得します.
     *
     * @return 3D木リスト
     */
    public final List<NTRoadside3DTree> getTree3DList() {
        return tree3DList;
    }
}
