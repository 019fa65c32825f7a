// Stand-in for the map SDK's Gson adapter of fine traffic (flowing) features (not in the tree): a feature
// whose geometry is a MultiLineString is read as NTTrafficFineMultiLineStringFeature; any other
// feature is skipped (null).
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;

import java.lang.reflect.Type;

public class NTTrafficFineTypeAdapter implements JsonDeserializer<NTAbstractGeoJsonFeature> {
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
        if (type == null || !type.isJsonPrimitive() || !"MultiLineString".equals(type.getAsString())) {
            return null;
        }
        return context.deserialize(json, NTTrafficFineMultiLineStringFeature.class);
    }
}
