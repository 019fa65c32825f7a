/*
 * Builds landmark request URLs by adding query parameters to one Uri.Builder made from a base URL
 * and an optional encoded path. Callers append dot-joined landmark names, an extension or any
 * key-value pair, then call makeURL, which adds the UserQuery parameters last and renders the
 * string.
 */
package com.sysazo.components.map3.options.access.loader.online.landmark.internal;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import wi.UserQuery;

public class NTLandmarkUriBuilder {

    private final String DEFAULT_QUERY_KEY_LANDMARK_NAME = "name";
    private final String QUERY_KEY_EXTENSION = "extension";
    private final Uri.Builder mBuilder;
    private final UserQuery mUserQuery;

    public NTLandmarkUriBuilder(String baseUrl, UserQuery userQuery) {
        this(baseUrl, null, userQuery);
    }

    public NTLandmarkUriBuilder(String baseUrl, String path, UserQuery userQuery) {
        Uri uri = Uri.parse(baseUrl);
        mBuilder = uri.buildUpon();
        if (path != null) {
            // The path is appended as already percent-encoded, so callers must encode it.
            mBuilder.appendEncodedPath(path);
        }
        mUserQuery = userQuery;
    }

    public void appendQueryLandmarkNameList(List<String> nameList) {
        appendQueryLandmarkNameList(DEFAULT_QUERY_KEY_LANDMARK_NAME, nameList);
    }

    public void appendQueryLandmarkNameList(String queryKeyName, List<String> nameList) {
        // A null or empty list adds no parameter at all.
        if (nameList != null && !nameList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String name : nameList) {
                sb.append(name).append(".");
            }
            // Removes the trailing dot, so ["a","b"] becomes "a.b." and then "a.b".
            sb.deleteCharAt(sb.length() - 1);

            // The builder encodes the value, and a repeated key is added again rather than
            // replaced.
            mBuilder.appendQueryParameter(queryKeyName, sb.toString());
        }
    }

    public void appendQueryExtension(String extension) {
        if (extension == null) {
            return;
        }
        mBuilder.appendQueryParameter(QUERY_KEY_EXTENSION, extension);
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void clearQuery() {
        // UserQuery parameters survive this because makeURL adds them only later.
        mBuilder.clearQuery();
    }

    public String makeURL() {
        if (mUserQuery != null) {
            Map<String, String> paramList = mUserQuery.getQueryParameters();
            if (paramList != null) {
                // Parameters follow the map's iteration order.
                for (Map.Entry<String, String> entry : paramList.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        return mBuilder.build().toString();
    }
}
