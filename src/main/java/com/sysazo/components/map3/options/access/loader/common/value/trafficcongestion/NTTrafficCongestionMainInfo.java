/*
 * Turns congestion GeoJSON strings from two sources into parsed roots, stored in separate fields.
 * Each factory builds a Gson instance that sends every NTAbstractGeoJsonFeature through
 * NTTrafficCongestionTypeAdapter and then parses the input. A factory returns null on empty input,
 * on a parse exception, or on a null result. createAll requires both sources, while createProbe
 * and createVics fill one field and leave the other null, so callers must null-check the getter
 * for any source they did not load.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class NTTrafficCongestionMainInfo {

    private final NTAbstractGeoJsonRoot mVicsGeoJsonRoot;
    private final NTAbstractGeoJsonRoot mProbeGeoJsonRoot;

    private NTTrafficCongestionMainInfo(final NTAbstractGeoJsonRoot vicsRoot, final NTAbstractGeoJsonRoot probeRoot) {
        mVicsGeoJsonRoot = vicsRoot;
        mProbeGeoJsonRoot = probeRoot;
    }

    public static NTTrafficCongestionMainInfo createAll(String vicsJson, String probeJson) {

        // If either string is empty, the whole call is rejected rather than building a half-filled
        // object; the single-source factories cover that case.
        if (TextUtils.isEmpty(vicsJson) || TextUtils.isEmpty(probeJson)) {
            return null;
        }

        // A fresh Gson is built on every call. The registered adapter decides the concrete feature
        // type, because Gson cannot instantiate the abstract type by itself.
        Gson mapper = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter())
                .create();

        NTAbstractGeoJsonRoot vicsRoot = null;
        NTAbstractGeoJsonRoot probeRoot = null;
        // If the vics parse throws, the probe text is never parsed. Either failure leaves a null
        // root, and the check below then returns null.
        try {
            vicsRoot = mapper.fromJson(vicsJson, NTAbstractGeoJsonRoot.class);
            probeRoot = mapper.fromJson(probeJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            // ignore
        }
        if (vicsRoot == null || probeRoot == null) {
            return null;
        }
        return new NTTrafficCongestionMainInfo(vicsRoot, probeRoot);
    }

    public static NTTrafficCongestionMainInfo createProbe(String probeJson) {

        if (TextUtils.isEmpty(probeJson)) {
            return null;
        }

        Gson mapper = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter())
                .create();

        NTAbstractGeoJsonRoot probeRoot = null;
        try {
            probeRoot = mapper.fromJson(probeJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            // ignore
        }
        if (probeRoot == null) {
            return null;
        }
        // The vics field is null here, so getVicsGeoJsonRoot returns null for objects built by
        // this factory.
        return new NTTrafficCongestionMainInfo(null, probeRoot);
    }

    public static NTTrafficCongestionMainInfo createVics(String vicsJson) {

        if (TextUtils.isEmpty(vicsJson)) {
            return null;
        }

        Gson mapper = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter())
                .create();

        NTAbstractGeoJsonRoot vicsRoot = null;
        try {
            vicsRoot = mapper.fromJson(vicsJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            // ignore
        }
        if (vicsRoot == null) {
            return null;
        }
        // The probe field is null here, so getProbeGeoJsonRoot returns null for objects built by
        // this factory.
        return new NTTrafficCongestionMainInfo(vicsRoot, null);
    }

    public NTAbstractGeoJsonRoot getProbeGeoJsonRoot() {
        return mProbeGeoJsonRoot;
    }

    public NTAbstractGeoJsonRoot getVicsGeoJsonRoot() {
        return mVicsGeoJsonRoot;
    }
}
