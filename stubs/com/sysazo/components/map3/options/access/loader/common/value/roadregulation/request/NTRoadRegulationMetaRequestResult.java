// Stand-in for the map SDK's road regulation meta request result (not in the tree): the meta info loaded
// for the parameters.
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMetaInfo;

public class NTRoadRegulationMetaRequestResult extends NTBaseRequestResult<NTRoadRegulationMetaRequestParam> {
    private final NTRoadRegulationMetaInfo mMetaInfo;

    public NTRoadRegulationMetaRequestResult(NTRoadRegulationMetaRequestParam param, NTRoadRegulationMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTRoadRegulationMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
