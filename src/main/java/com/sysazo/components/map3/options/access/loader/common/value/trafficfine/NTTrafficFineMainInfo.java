/*
 * Parses one traffic-fine GeoJSON string into a root whose features are built by
 * NTTrafficFineTypeAdapter. create returns null for an empty string, a parse exception or a null
 * parse result. Any instance it returns therefore holds a non-null root, and the private
 * constructor leaves create as the only way to build one.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class NTTrafficFineMainInfo {

    private final NTAbstractGeoJsonRoot mVicsFineJsonRoot;

    private NTTrafficFineMainInfo(final NTAbstractGeoJsonRoot vicsFineRoot) {
        mVicsFineJsonRoot = vicsFineRoot;
    }

    public static NTTrafficFineMainInfo create(String vicsFineJson) {
        if (TextUtils.isEmpty(vicsFineJson)) {
            return null;
        }

        Gson mapper = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficFineTypeAdapter())
                .create();

        NTAbstractGeoJsonRoot vicsFineRoot = null;
        try {
            // Gson returns null instead of throwing for whitespace-only input. The null check
            // after the catch covers that case as well as the swallowed failures.
            vicsFineRoot = mapper.fromJson(vicsFineJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            // ignore
        }
        if (vicsFineRoot == null) {
            return null;
        }

        return new NTTrafficFineMainInfo(vicsFineRoot);
    }

    public NTAbstractGeoJsonRoot getVicsFineGeoJsonRoot() {
        return mVicsFineJsonRoot;
    }

}
