// Stand-in for the map SDK's online map access (not in the tree): the map data server's
// addresses (a meta and a data URL for the map, the palette and the annotations), the parameters
// sent with its requests, and the disk and memory caches. It only holds them; the native loaders
// that would fetch from them are not here.
package com.sysazo.components.map3.options.access;

import android.content.Context;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class NTOnlineMapAccess extends NTMapAccess {
    private final Builder builder;

    private NTOnlineMapAccess(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder(Context context, Function0<Map<String, String>> metaParameters,
            Function0<Map<String, String>> requestParameters) {
        return new Builder(context, metaParameters, requestParameters);
    }

    public Map<String, String> getMetaParameters() { return builder.metaParameters.invoke(); }

    public Map<String, String> getRequestParameters() { return builder.requestParameters.invoke(); }

    public int getCacheSize() { return builder.cacheSize; }

    public String getCacheDirectory() { return builder.cacheDirectory; }

    public String[] getMapUrls() { return builder.map; }

    public String[] getPaletteUrls() { return builder.palette; }

    public String[] getAnnotationUrls() { return builder.annotation; }

    public static final class Builder {
        private final Context context;
        private final Function0<Map<String, String>> metaParameters;
        private final Function0<Map<String, String>> requestParameters;
        private int cacheSize;
        private String cacheDirectory;
        private String[] map;
        private String[] palette;
        private String[] annotation;

        private Builder(Context context, Function0<Map<String, String>> metaParameters,
                Function0<Map<String, String>> requestParameters) {
            this.context = context;
            this.metaParameters = metaParameters;
            this.requestParameters = requestParameters;
        }

        public Builder cacheSize(int bytes) {
            this.cacheSize = bytes;
            return this;
        }

        public Builder cacheDirectory(String directory) {
            this.cacheDirectory = directory;
            return this;
        }

        public Builder map(String metaUrl, String dataUrl) {
            this.map = new String[]{metaUrl, dataUrl};
            return this;
        }

        public Builder palette(String metaUrl, String dataUrl) {
            this.palette = new String[]{metaUrl, dataUrl};
            return this;
        }

        public Builder annotation(String metaUrl, String dataUrl) {
            this.annotation = new String[]{metaUrl, dataUrl};
            return this;
        }

        public NTOnlineMapAccess build() {
            return new NTOnlineMapAccess(this);
        }
    }
}
