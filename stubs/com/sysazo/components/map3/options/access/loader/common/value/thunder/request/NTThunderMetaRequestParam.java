// Stand-in for the map SDK's thunder meta request parameters (not in the tree): there is one meta
// info, so all parameters are equal.
package com.sysazo.components.map3.options.access.loader.common.value.thunder.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTThunderMetaRequestParam extends NTBaseRequestParams {
    @Override
    public boolean equals(Object o) {
        return o instanceof NTThunderMetaRequestParam;
    }

    @Override
    public int hashCode() {
        return NTThunderMetaRequestParam.class.hashCode();
    }
}
