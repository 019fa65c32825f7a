/*
 * Draws postal-code area items: first each item's polygon figures, then its text label, dropping
 * any label that overlaps one already placed in the same frame. Each frame, items whose label was
 * shown in the previous frame are moved to the front, so they win the collision checks again and
 * labels stay stable between frames. addItem and removeItem change the list under this layer's
 * monitor, which dispatchRender also holds for the whole pass. Nothing is drawn in indoor mode.
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import android.content.Context;
import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonFigure;
import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.tool.NTPostalCodeShapeItem;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.util.LabelCollisionChecker;
import com.sysazo.components.map3.util.b_2;

import app.event.TouchEvent;
import app.map.typhoon.LocationOverlay;
import app.render.gl.RenderContext;
import app.render.math.ScreenPlacement;
import layer.OverlayBase;
import map2.MapCamera;
import map2.RenderEnv;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PostalCodeAreaLayer extends OverlayBase {

    /**
     * A synchronized list whose order is rewritten every frame by the visible-first sort.
     */
    private final List<NTPostalCodeShapeItem> items;

    /**
     * Used only during rendering; it holds the items whose label passed the collision check in the
     * previous frame and is read by the comparator.
     */
    private final List<NTPostalCodeShapeItem> visibleItems;

    private final LabelCollisionChecker collisionChecker = new LabelCollisionChecker(256);

    public PostalCodeAreaLayer(Context context, RenderEnv env, NTNvPolygonReductor nvPolygonReductor, b_2 layerStyle) {
        super(env);
        items = Collections.synchronizedList(new LinkedList<NTPostalCodeShapeItem>());
        visibleItems = new LinkedList<>();
    }


    /**
     * Screen-space rectangle from origin and size; origin (10, 20) with size 30×8 gives (10, 20,
     * 40, 28).
     */
    private RectF getLabelRect(ScreenPlacement placement) {
        return new RectF(
                placement.origin.x,
                placement.origin.y,
                placement.origin.x + placement.width,
                placement.origin.y + placement.height);
    }

    /**
     * タグを描画します。
     *
     * @param rc    描画コンテキスト
     * @param env   ラベルの生成に必要な機能群
     */
    private void renderItems(RenderContext rc, RenderEnv env) {

        MapCamera camera = env.getCamera();

        if (env.getMapState().isIndoor()) {
            // 室内地図モードの場合
            return;
        }

        if (items.isEmpty()) {
            return;
        }

        // 描画前にキャッチ初期化
        collisionChecker.reset();

        try {
            // Must run before visibleItems is cleared, because the comparator reads last frame's
            // visible set. The sort is stable, so A, B, C with only C visible becomes C, A, B. If
            // it throws, the order is left as it was.
            Collections.sort(items, visibleFirstComparator);
        } catch (IllegalArgumentException e) {
        }

        visibleItems.clear();

        // ポリゴンの描画
        for (NTPostalCodeShapeItem item : items) {
            List<NTPostalCodeShapeAreaPolygonFigure> areaFigures = item.getPolygonList();
            for (AreaFigure areaFigure : areaFigures) {
                // Only READY figures are drawn.
                if (areaFigure.getFigureDrawState() == AreaFigure.FigureDrawState.READY) {
                    areaFigure.render(rc, env);
                }
            }
        }

        // Labels are drawn after every polygon so that no polygon covers a label.
        for (final NTPostalCodeShapeItem item : items) {
            final LocationOverlay textTag = item.getTextLocationTag();
            if (null == textTag) {
                continue;
            }
            // Only labels accepted by the checker are drawn and recorded, and these decide next
            // frame's order.
            if (collisionChecker.tryAdd(getLabelRect(textTag.getPlacement(camera)))) {
                textTag.draw(rc, env.getCamera());
                visibleItems.add(item);
            }
        }
    }

    /** 表示されるデータを先頭へ持ってくるComparator */
    private final Comparator<NTPostalCodeShapeItem> visibleFirstComparator = new Comparator<NTPostalCodeShapeItem>() {
        @Override
        public int compare(NTPostalCodeShapeItem lhs, NTPostalCodeShapeItem rhs) {
            if (visibleItems.contains(lhs) && !visibleItems.contains(rhs)) {
                return -1;
            }
            if (!visibleItems.contains(lhs) && visibleItems.contains(rhs)) {
                return 1;
            }
            return 0;
        }
    };

    @Override
    public void onResize(RenderContext rc) {
        // No operation.
    }

    @Override
    protected synchronized void dispatchRender(RenderContext rc, RenderEnv env) {
        // Holding the monitor keeps addItem and removeItem from changing the list while it is
        // sorted and iterated.
        renderItems(rc, env);
    }

    @Override
    protected boolean dispatchTap(TouchEvent e) {
        return false;
    }

    /**
     * レイヤーに図形を追加する。
     *
     * @param item 追加する図形のアイテム
     */
    public void addItem(NTPostalCodeShapeItem item) {
        if (null == item) {
            return;
        }
        // Items already present are ignored, so no item is added twice.
        if (items.contains(item)) {
            return;
        }
        synchronized (this) {
            items.add(item);
        }

        // 図形状態変更時に更新されイベントを受け取る
        notifyChanged();
    }

    /**
     * 破棄処理。
     */
    @Override
    public void onDestroy() {
        // Destroys each item's figures and resets its label but leaves the items in the list.
        for (NTPostalCodeShapeItem item : items) {
            final List<NTPostalCodeShapeAreaPolygonFigure> polygonList = item.getPolygonList();
            for (AreaFigure figure : polygonList) {
                figure.destroy();
            }
            final LocationOverlay textTag = item.getTextLocationTag();
            if (null != textTag) {
                textTag.reset();
            }
        }
    }

    @Override
    public void onUnload() {
        // Unloads the figures and clears the labels while keeping the items.
        for (NTPostalCodeShapeItem item : items) {
            final List<NTPostalCodeShapeAreaPolygonFigure> polygonList = item.getPolygonList();
            for (AreaFigure figure : polygonList) {
                figure.onUnload();
            }
            final LocationOverlay textTag = item.getTextLocationTag();
            if (null != textTag) {
                textTag.clear();
            }
        }
    }

    /**
     * レイヤーに追加された図形を表示から除外する。
     *
     * @param item 除外する図形
     */
    public void removeItem(NTPostalCodeShapeItem item) {
        synchronized (this) {
            // Only takes the item out of the list; its figures and label are not destroyed here.
            if (!items.remove(item)) {
                return;
            }
        }

        notifyChanged();
    }
}
