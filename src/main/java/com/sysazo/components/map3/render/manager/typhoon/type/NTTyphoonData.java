/*
 * Root Gson model for one typhoon. It nests the name block, the normal text block, the current
 * state and two forecast lists of the same element type, plus the swept path as a list of integer
 * lists. Getters hand back the deserialized objects directly. Any key missing from the JSON leaves
 * its field null.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 台風データ
 */
public class NTTyphoonData {

    @SerializedName("typhoon_name")
    private NTTyphoonNameData mTyphoonName;

    @SerializedName("normally")
    private NTTyphoonNormallyData mNormally;

    @SerializedName("current_data")
    private NTTyphoonCurrentData mCurrentData;

    @SerializedName("forecast_list")
    private List<NTTyphoonForecastData> mForecastList;

    @SerializedName("swept_path")
    private List<List<Integer>> mSweptPath;

    @SerializedName("five_days_forecast_list")
    private List<NTTyphoonForecastData> mFiveDaysForecastList;

    public NTTyphoonNameData getTyphoonName() {
        return mTyphoonName;
    }

    public NTTyphoonNormallyData getNormally() {
        return mNormally;
    }

    public NTTyphoonCurrentData getCurrentData() {
        return mCurrentData;
    }

    public List<NTTyphoonForecastData> getFiveDaysForecastList() {
        return mFiveDaysForecastList;
    }

    public List<NTTyphoonForecastData> getForecastList() {
        return mForecastList;
    }

    public List<List<Integer>> getSweptPath() {
        return mSweptPath;
    }

}
