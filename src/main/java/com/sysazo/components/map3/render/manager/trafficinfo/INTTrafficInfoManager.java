package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.TrafficUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import maplabel.RegulationLabelData;

import java.util.Map;

/**
 * 渋滞レイヤーを管理するインターフェースクラス
 */
public interface INTTrafficInfoManager {

    /**
     * 現在のズームレベルから規制アイコンの拡大率を計算する
     */
    float calculatedRegulationIconScale(boolean withMarker);

    /**
     * 規制アイコンのベース縮尺の取得
     *
     * @return 規制アイコンのベース縮尺
     */
    float getRegulationIconBaseScale();

    /**
     * 規制のアイコンを取得する
     *
     * @return 規制のアイコン
     */
    Map<TrafficUtils.TrafficEventType, Integer> getRegulationIconMap();

    /**
     * 地図上にルートを所持しているかどうかを取得する
     *
     * @return ルートを所持している場合true / 所持していない場合false
     */
    boolean hasRouteOnMap();

    /**
     * ルート沿いの渋滞強調表示を有効にするかどうかの取得
     *
     * @return ルート沿いの渋滞強調表示の有効無効
     */
    boolean isAlongRouteEmphasisEnable();

    /**
     * 渋滞をクリックしたさいの処理
     *
     * @param congestionData  クリックしたポイントの渋滞データ
     * @param touchedLocation クリック位置
     */
    void onCongestionClick(NTTrafficCongestionData congestionData, NTGeoLocation touchedLocation);

    /**
     * 規制ラベルをクリックしたさいの処理
     *
     * @param labelData クリックしたポイントの規制ラベルデータ
     */
    void onRegulationLabelClick(RegulationLabelData labelData);

    /**
     * ルート沿いのチェックを行う
     *
     * @param location チェック地点
     */
    boolean requestCheckAlongRoute(NTGeoLocation location);

    /**
     * 再描画を促す
     */
    void requestInvalidate();

    /**
     * 結果日時の更新を要求する
     */
    void requestUpdateResultDate();

}
