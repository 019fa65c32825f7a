// Stand-in for the map SDK's snow depth meta request result (not in the tree).
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthMetaInfo;

public class NTSnowDepthMetaRequestResult extends NTBaseRequestResult<NTSnowDepthMetaRequestParam> {
    private final NTSnowDepthMetaInfo mMetaInfo;

    public NTSnowDepthMetaRequestResult(NTSnowDepthMetaRequestParam param, NTSnowDepthMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTSnowDepthMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
