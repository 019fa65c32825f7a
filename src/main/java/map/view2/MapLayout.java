/*
 * Root layout that stacks the map view under three full-size frame layers and forwards lifecycle
 * calls to it. The map view is created only in initMap, so start() and resume() calls made earlier
 * are recorded in two flags and replayed once the view exists; stop() and pause() clear those
 * flags. Before initMap, destroyMap does nothing and the lifecycle methods only update the flags.
 */
package map.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.mapcontrol.MapApi;

import com.sysazo.components.map3.options.NTMapOptions;

/****************************************************************
 * 画面レイアウトクラス
 **************************************************************/
public final class MapLayout extends FrameLayout {

    /** 地図描画ビュー */
    private MapView2 mapView;

    /** 最前面の透明描画領域 */
    private FrameLayout overlayLayer;

    /** 背景領域 */
    private FrameLayout backgroundLayer;

    /** タッチイベント処理ビュー */
    private FrameLayout touchLayer;

    /** start()呼び出し済みのフラグ */
    private boolean resumeRequested;

    /** resume()呼び出し済みのフラグ */
    private boolean pauseRequested;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public MapLayout(Context context) {
        this(context, null);
    }

    /**
     * 画面レイアウト設定
     */
    public MapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set by start() and cleared by stop(); when true, initMap calls startMap on the new view.
        resumeRequested = false;
        // Set by resume() and cleared by pause(); when true, initMap calls resumeUnlessBackground
        // on the new view.
        pauseRequested = false;

        overlayLayer = new FrameLayout(getContext());
        backgroundLayer = new FrameLayout(getContext());
        touchLayer = new FrameLayout(getContext());

    }

    /**
     * 地図描画処理の初期化
     *
     * @param options 地図生成オプション
     */
    public void initMap(NTMapOptions options) {

        // 画面レイアウトにIDを設定
        int mapId = options.getMapLayoutId();
        if (mapId != -1) {
            this.setId(mapId);
        }

        // 背景色を設定
        backgroundLayer.setBackgroundColor(0x01000000);

        // タッチイベント処理ビュー
        touchLayer.setClickable(true);

        // 地図描画ビュー
        mapView = new MapView2(getContext(), options, touchLayer);

        // ※描画順序
        // １．地図描画ビュー
        // ２．タッチイベント処理ビュー
        // ３．背景表示用ビュー
        // ４．オーバーレイ表示用ビュー
        this.addView(mapView);
        // Views added later draw above earlier ones, so the clickable touch layer sits over the
        // map and takes touches first; MapView2 hides this layer when touch is enabled.
        this.addView(touchLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(backgroundLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(overlayLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // start,resumeはmapView生成前に求められることがあるため、地図描画ビュー生成後に呼び出す。

        // start()呼び出し済みなら描画開始
        if (resumeRequested) {
            mapView.startMap();

        }

        // resume()呼び出し済みなら再開処理
        if (pauseRequested) {
            // The replay runs startMap before resumeUnlessBackground. With background drawing,
            // startMap already resumes the map and this call does nothing; without it, startMap
            // only starts engine rendering and this call resumes.
            mapView.resumeUnlessBackground();
        }
    }

    /**
     * 地図描画の終了処理
     */
    public void destroyMap() {
        if (mapView != null) {
            mapView.release();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setVisibility(int visibility) {
        // MapView2 passes the visibility on to its render surface.
        super.setVisibility(visibility);

        // 地図描画ビューの可視状態を更新
        if (mapView != null) {
            mapView.setVisibility(visibility);
        }
    }

    /**
     * ライフサイクルイベントの伝播
     */
    /** サスペンド時の中断処理（バックグランド描画を解除しない場合） */
    public void pause() {
        pauseRequested = false;
        if (mapView != null) {
            mapView.pauseUnlessBackground();
        }
    }

    /** レジューム時の再開処理 */
    public void resume() {

        if (mapView != null) {
            mapView.resumeUnlessBackground();
        }

        // The flag is set after forwarding, and pause() clears it before forwarding, so the
        // recorded state follows the last call made.
        pauseRequested = true;
    }

    /** レンダリング開始時の処理 */
    public void start() {
        if (mapView != null) {
            mapView.startMap();
        }

        resumeRequested = true;
    }

    /** レンダリング終了時の処理。バックグランド描画の解除時に停止処理が行う */
    public void stop() {
        resumeRequested = false;
        if (mapView != null) {
            mapView.stopMap();
        }
    }

    /** 地図APIクラスを返す */
    public MapApi getMap() {
        // Returns null before initMap.
        if (mapView != null) {
            return mapView.getMapController();
        }
        return null;
    }
}
