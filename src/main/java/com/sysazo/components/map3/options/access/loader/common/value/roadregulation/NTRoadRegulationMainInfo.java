package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 交通規制のGeoJsonを取り扱う.
 */
public class NTRoadRegulationMainInfo {

    /**
     * GeoJson.
     */
    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    /**
     * コンストラクタ.
     *
     * @param geoJsonRoot 交通規制GeoJson
     */
    private NTRoadRegulationMainInfo(NTAbstractGeoJsonRoot geoJsonRoot){
        mGeoJsonRoot = geoJsonRoot;
    }

    /**
     * オブジェクトを生成する.
     *
     * @param jsonString 交通規制Json
     * @return 新規オブジェクト
     */
    public static NTRoadRegulationMainInfo createFromJson(String jsonString){
        if (TextUtils.isEmpty(jsonString)){
            return null;
        }

        // The features are declared with an abstract type, so the mapper needs this adapter to
        // create them. A plain Gson has no way to build them.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTRoadRegulationTypeAdapter());
        Gson mapper = builder.create();

        NTAbstractGeoJsonRoot mainInfo = null;
        try {
            mainInfo = mapper.fromJson(jsonString, NTAbstractGeoJsonRoot.class);
            // A null parse result and any exception both end in the null returned below.
            if (mainInfo != null){
                return new NTRoadRegulationMainInfo(mainInfo);
            }

        } catch (Exception e){
            // do nothing
        }
        return null;
    }

    /**
     * GeoJsonを返す.
     *
     * @return GeoJson
     */
    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }

}
