/*
 * Builds a request URL by parsing a base URL into an Android Uri.Builder and letting callers
 * append query parameters to it. Each append method writes straight into that shared builder, so
 * parameters appear in call order and repeated keys are kept. makeURL adds the UserQuery's
 * parameters last and then renders the string. Calling makeURL again appends those parameters a
 * second time.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.world.internal;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import wi.UserQuery;

public class NTMapAnnotationUriBuilder {
    private static final String LANG_KEY = "lang";
    private static final String WORLDWIDE_KEY = "worldwide";
    private static final String PREFER_DEFAULT_KEY = "prefer-default";
    private final String DEFAULT_MESH_KEY = "mesh";

    private final Uri.Builder mBuilder;
    private final UserQuery mUserQuery;

    public NTMapAnnotationUriBuilder(String url, UserQuery userQuery) {
        mBuilder = Uri.parse(url).buildUpon();
        mUserQuery = userQuery;
    }

    public void appendQueryLanguageParam(String lang) {
        mBuilder.appendQueryParameter(LANG_KEY, lang);
    }

    public void appendQueryPreferDefaultParam(boolean preferDefault) {
        mBuilder.appendQueryParameter(PREFER_DEFAULT_KEY, Boolean.toString(preferDefault));
    }

    public void appendQueryWorldwideParam(boolean isSupportOverseas) {
        mBuilder.appendQueryParameter(WORLDWIDE_KEY, ((Boolean) isSupportOverseas).toString());
    }

    public void appendQueryParameter(String key, final String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(DEFAULT_MESH_KEY, meshList);
    }

    public void appendQueryMeshList(String key, List<String> meshList) {
        // A null or empty list adds no parameter, which also keeps deleteCharAt below from running
        // on an empty builder.
        if (meshList == null || meshList.isEmpty()) return;

        // Mesh codes are joined with "." as separator
        StringBuilder builder = new StringBuilder();
        for (String mesh : meshList) {
            builder.append(mesh).append(".");
        }
        // Drops the trailing separator, so ["5339","5340"] becomes "5339.5340".
        builder.deleteCharAt(builder.length() - 1);
        mBuilder.appendQueryParameter(key, builder.toString());
    }

    /**
     * This also removes any query that came with the base URL.
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        // A null UserQuery or a null map just skips this step.
        if (mUserQuery != null) {
            Map<String, String> parameterMap = mUserQuery.getQueryParameters();
            if (parameterMap != null) {
                for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        return mBuilder.build().toString();
    }
}
