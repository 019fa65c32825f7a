/*
 * Keeps a shared list of figures and draws them on each render pass. The pass first disposes
 * figures queued for removal. It then draws the figures whose bounds intersect the camera
 * rectangle and whose zoom range includes the current tile zoom, sorted by ascending priority.
 * Figures still in REQUEST state are handed to a four-thread pool for creation, with at most four
 * requests outstanding, and each finished request calls notifyChanged so a later pass can draw the
 * figure once it is READY. removeFigure only queues a figure, and its GL dispose happens later on
 * the render thread.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;

import app.event.TouchEvent;
import app.galderel.ArgbColor;
import app.render.gl.QuadRenderer;
import app.render.gl.RenderContext;
import layer.OverlayBase;
import map2.MapCamera;
import map2.RenderEnv;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 図形の描画を行う。
 */
public class FigureLayer extends OverlayBase implements Figure.OnFigureStatusListener {

    /**
     * Iterated and modified under its own monitor by renderFigures, dispatchRender, addFigure and
     * removeFigure.
     */
    private final List<Figure> figures;

    /**
     * Holds figures taken off the layer but not yet disposed; it is drained in dispatchRender
     * while the lock on figures is held.
     */
    private final List<Figure> removedFigures;

    /**
     * Reused every frame and cleared at the start of each pass rather than reallocated.
     */
    private List<Figure> drawList;

    private Context context;

    /**
     * Number of creation tasks submitted but not yet finished; guarded by this layer's monitor and
     * capped at four in requestCreate.
     */
    private int requestCount;

    private QuadRenderer skyRenderer = new QuadRenderer();

    private boolean skyVisible = false;

    /**
     * Colour of the sky quad; fully transparent until setMargin is called.
     */
    private ArgbColor margin = new ArgbColor(0, 0, 0, 0);

    /**
     * Shut down in onDestroy, after which requestCreate submits nothing.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public FigureLayer(Context context, RenderEnv env) {
        super(env);
        this.context = context;
        figures = Collections.synchronizedList(new LinkedList<Figure>());
        removedFigures = Collections.synchronizedList(new LinkedList<Figure>());
        drawList = new LinkedList<>();
        requestCount = 0;
    }

    /**
     * Sorts by ascending priority so higher priorities are drawn later, over lower ones;
     * priorities 2, 0, 1 sort to 0, 1, 2. Comparing instead of subtracting avoids overflow with
     * extreme values.
     */
    private Comparator<Figure> priorityComparator = new Comparator<Figure>() {

        @Override
        public int compare(Figure lhs, Figure rhs) {
            if (lhs.getPriority() > rhs.getPriority()) {
                return 1;
            } else if (lhs.getPriority() < rhs.getPriority()) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    private void renderFigures(RenderContext rc, RenderEnv env) {
        MapCamera camera = env.getCamera();
        // MapCamera: 透視投影
        camera.setProjectionPerspective();

        float zoomLevel = camera.getTileZoomLevel();
        // In indoor mode nothing is drawn and no creation is requested.
        if (env.getMapState().isIndoor()) {
            return;
        }

        NTGeoRect boundingGeoRect = camera.getBoundingRect();
        drawList.clear();
        synchronized (figures) {
            for (Figure figure : figures) {
                if (!figure.isInGeoRect(boundingGeoRect)) {
                    continue;
                }
                if (!figure.isValidZoom(zoomLevel)) {
                    continue;
                }
                // 描画していなければ、追加。
                if (figure.getFigureDrawState() == Figure.DrawState.REQUEST) {
                    // If four requests are already running this does nothing, and the figure stays
                    // in REQUEST state until a later pass retries it.
                    requestCreate(figure);
                    continue;
                }
                // それ以外なら、描画
                drawList.add(figure);
            }
        }

        if (drawList.isEmpty()) {
            return;
        }

        // 描画対象をソートする。
        try {
            // If the sort throws, drawing continues with the list in its current order.
            Collections.sort(drawList, priorityComparator);
        } catch (IllegalArgumentException ie) {
        }

        // 描画
        for (Figure figure : drawList) {
            // Only READY figures are drawn, even though they passed the bounds and zoom filters.
            if (figure.getFigureDrawState() != Figure.DrawState.READY) {
                continue;
            }
            figure.render(rc, env);
        }
    }

    private void renderSky(RenderContext rc, RenderEnv env) {
        MapCamera camera = env.getCamera();

        // The sky quad is drawn with a 2D orthographic projection, and dispatchRender restores the
        // perspective projection afterwards.
        camera.setProjectionOrtho2D();

        float top = camera.getSkyRect().bottom;
        float bottom = camera.getClientWidth();
        float left = camera.getClientHeight();
        float right = 0.0f;

        skyRenderer.drawQuad(rc, camera, null, right, top, bottom, left, margin, true);
    }

    @Override
    protected void dispatchRender(RenderContext rc, RenderEnv env) {
        // リムーブ対象を反映する。
        synchronized (figures) {
            // Disposing needs the RenderContext, so removed figures are released here rather than
            // in removeFigure.
            for (Figure figure : removedFigures) {
                figure.dispose(rc);
            }
            removedFigures.clear();
        }

        // Clearing drawList drops references to old figures, and the sky is also skipped when
        // there are no figures.
        if (figures.isEmpty()) {
            drawList.clear();
            return;
        }

        // 図形の描画
        renderFigures(rc, env);

        // 空の描画
        if (skyVisible) {
            renderSky(rc, env);
            rc.clear(false, false, true);
        }
        // Restored because renderSky leaves the camera in orthographic mode.
        env.getCamera().setProjectionPerspective();
    }

    @Override
    protected boolean dispatchTap(TouchEvent event) {
        return false;
    }

    /**
     * レイヤーに図形を追加する。
     *
     * @param figure 追加する図形
     */
    public void addFigure(Figure figure) {
        if (null == figure) {
            return;
        }
        // The listener is set before the figure becomes visible to the render pass, so no status
        // change is missed.
        figure.setOnFigureStatusListener(this);
        synchronized (figures) {
            figures.add(figure);
        }
        figure.onAddedLayer();

        // 図形状態変更時に更新されイベントを受け取る
        notifyChanged();
    }

    @Override
    public void onChangeStatus() {
        notifyChanged();
    }

    @Override
    public void onDestroy() {
        // Every figure is destroyed first; shutdown lets tasks already submitted run to completion
        // but accepts no new ones.
        for (Figure figure : figures) {
            figure.destroy();
        }
        executor.shutdown();
    }

    @Override
    public void onUnload() {
        // Also unloads figures that were removed but not yet disposed.
        synchronized (figures) {
            for (Figure figure : figures) {
                figure.onUnload();
            }
            for (Figure figure : removedFigures) {
                figure.onUnload();
            }
        }
    }

    /**
     * 図形の生成要求を別スレッドで実行する。同時実行数は4まで。
     *
     * @param figure 生成対象のFigure
     */
    private void requestCreate(final Figure figure) {
        // The check and the increment happen under one lock so that concurrent passes cannot
        // exceed four requests.
        synchronized (this) {
            if (requestCount >= 4 || executor.isShutdown()) {
                return;
            }
            requestCount++;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The decrement sits in finally so a throwing onCreatRequest still frees its
                    // slot; in that case notifyChanged is skipped.
                    figure.onCreatRequest();
                } finally {
                    synchronized (FigureLayer.this) {
                        requestCount--;
                    }
                }
                notifyChanged();
            }
        });
    }

    /**
     * レイヤーに追加された図形を表示から除外する。
     *
     * @param figure 除外する図形
     */
    public void removeFigure(Figure figure) {
        synchronized (figures) {
            // Removing a figure that is absent, or removing it twice, is a no-op, so no figure is
            // queued for disposal twice.
            if (!figures.remove(figure)) {
                return;
            }
            figure.setOnFigureStatusListener(null);
            removedFigures.add(figure);
        }
        figure.onRemovedLayer();
        notifyChanged();
    }

    @Override
    public void onResize(RenderContext rc) {
        // do nothing
    }

    /**
     * マージン色を設定。
     */
    public synchronized void setMargin(ArgbColor color) {
        this.margin = color;
        notifyChanged();
    }

    /**
     * 空領域の描画有無を設定。
     */
    public synchronized void setSkyVisible(boolean visible) {
        // Unlike setMargin this does not call notifyChanged, so the change shows on the next
        // redraw.
        this.skyVisible = visible;
    }
}
