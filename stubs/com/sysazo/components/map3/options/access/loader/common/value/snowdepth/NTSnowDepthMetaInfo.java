// Stand-in for the map SDK's snow depth meta info (not in the tree): the convert time of the latest
// data; meta info without one is not valid.
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth;

import android.text.TextUtils;

public class NTSnowDepthMetaInfo {
    private final String mConvertTime;

    public NTSnowDepthMetaInfo(String convertTime) {
        mConvertTime = convertTime;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mConvertTime);
    }
}
