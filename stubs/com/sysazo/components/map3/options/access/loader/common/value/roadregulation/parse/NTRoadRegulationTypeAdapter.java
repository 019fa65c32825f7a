// Stand-in for the map SDK's Gson adapter of road regulation features (not in the tree): a
// MultiLineString feature is read as NTRoadRegulationMultiLineFeature, a MultiPoint feature as
// NTRoadRegulationMultiPointFeature; any other feature is skipped (null).
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;

import java.lang.reflect.Type;

public class NTRoadRegulationTypeAdapter implements JsonDeserializer<NTAbstractGeoJsonFeature> {
    @Override
    public NTAbstractGeoJsonFeature deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        JsonElement geometry = object.get("geometry");
        if (geometry == null || !geometry.isJsonObject()) {
            return null;
        }
        JsonElement type = geometry.getAsJsonObject().get("type");
        if (type == null || !type.isJsonPrimitive()) {
            return null;
        }
        switch (type.getAsString()) {
            case "MultiLineString":
                return context.deserialize(json, NTRoadRegulationMultiLineFeature.class);
            case "MultiPoint":
                return context.deserialize(json, NTRoadRegulationMultiPointFeature.class);
            default:
                return null;
        }
    }
}
