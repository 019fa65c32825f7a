// Stand-in for the map SDK's roadside tree URL builder (not in the tree): the mesh name as the last path segment
// of the loader's URL.
package com.sysazo.components.map3.options.access.loader.online.roadsidetree.internal;

import android.net.Uri;

public class NTRoadsideTreeUriBuilder {
    private final String baseUrl;

    public NTRoadsideTreeUriBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String makeUrl(String meshName) {
        return Uri.parse(baseUrl).buildUpon().appendPath(meshName).build().toString();
    }
}
