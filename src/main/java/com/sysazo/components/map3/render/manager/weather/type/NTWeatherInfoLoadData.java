/*
 * Value holder that pairs a request ID with the forecast data group and weather mode loaded for
 * it. The three fields are set once in the constructor, have no setters, and each getter returns
 * its field as stored.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import app.traffic.TrafficUtils;

/**
 * 天気情報読み込みデータクラス.
 *
 */
public class NTWeatherInfoLoadData {

    /** リクエストID */
    private long mRequestId;

    /** 読み込んだ降水ナウのデータ */
    private NTWeatherForecastDataGroup mWeatherForecastDataGroup;

    /** 描画対象の天気情報モード */
    private TrafficUtils.WeatherElement mWeatherInfoMode;

    /**
     * No argument is checked, so null for the data group or mode is stored as given and later
     * returned unchanged by the matching getter.
     */
    public NTWeatherInfoLoadData(long requestId, NTWeatherForecastDataGroup weatherForecastDataGroup,
                                 TrafficUtils.WeatherElement weatherInfoMode) {
        mRequestId = requestId;
        mWeatherForecastDataGroup = weatherForecastDataGroup;
        mWeatherInfoMode = weatherInfoMode;
    }

    /**
     * リクエストIDを取得.
     *
     * @return リクエストID
     */
    public long getRequestId() {
        return mRequestId;
    }

    /**
     * 読み込んだ降水ナウのデータを取得.
     *
     * @return 読み込んだ降水ナウのデータ
     */
    public NTWeatherForecastDataGroup getWeatherForecastDataGroup() {
        return mWeatherForecastDataGroup;
    }

    /**
     * 読み込んだ天気情報モードを取得.
     *
     * @return 読み込んだ天気情報モード
     */
    public TrafficUtils.WeatherElement getWeatherInfoMode() {
        return mWeatherInfoMode;
    }

}
