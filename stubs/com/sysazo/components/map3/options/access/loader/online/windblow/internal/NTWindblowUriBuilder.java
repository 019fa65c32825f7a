// Stand-in for the map SDK's wind URL builder (not in the tree): the loader's URL with the meshes (joined by dots),
// the range and the target time as query parameters; a null value adds none.
package com.sysazo.components.map3.options.access.loader.online.windblow.internal;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class NTWindblowUriBuilder {
    private final Uri.Builder mBuilder;

    public NTWindblowUriBuilder(String baseUrl) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryMeshList(List<String> meshNames) {
        mBuilder.appendQueryParameter("mesh", TextUtils.join(".", meshNames));
    }

    public void appendQueryRange(String range) {
        if (range != null) {
            mBuilder.appendQueryParameter("range", range);
        }
    }

    public void appendQueryTargetTime(String targetTime) {
        if (targetTime != null) {
            mBuilder.appendQueryParameter("target_time", targetTime);
        }
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }
}
