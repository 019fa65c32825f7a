// Stand-in for the map SDK's landmark meta request result (not in the tree): the meta info loaded for the
// parameters.
package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMetaInfo;

public class NTLandmarkMetaRequestResult extends NTBaseRequestResult<NTLandmarkMetaRequestParam> {
    private final NTLandmarkMetaInfo mMetaInfo;

    public NTLandmarkMetaRequestResult(NTLandmarkMetaRequestParam param, NTLandmarkMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTLandmarkMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
