// Stand-in for the map SDK's snow depth meta request parameters (not in the tree): there is one meta
// info, so all parameters are equal.
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTSnowDepthMetaRequestParam extends NTBaseRequestParams {
    @Override
    public boolean equals(Object o) {
        return o instanceof NTSnowDepthMetaRequestParam;
    }

    @Override
    public int hashCode() {
        return NTSnowDepthMetaRequestParam.class.hashCode();
    }
}
