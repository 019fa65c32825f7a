// Stand-in for the map SDK's thunder meta request result (not in the tree).
package com.sysazo.components.map3.options.access.loader.common.value.thunder.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderMetaInfo;

public class NTThunderMetaRequestResult extends NTBaseRequestResult<NTThunderMetaRequestParam> {
    private final NTThunderMetaInfo mMetaInfo;

    public NTThunderMetaRequestResult(NTThunderMetaRequestParam param, NTThunderMetaInfo metaInfo) {
        super(param);
        mMetaInfo = metaInfo;
    }

    public NTThunderMetaInfo getMetaInfo() {
        return mMetaInfo;
    }
}
