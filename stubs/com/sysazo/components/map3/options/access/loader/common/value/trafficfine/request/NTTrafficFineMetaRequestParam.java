// Stand-in for the map SDK's fine traffic meta request parameters (not in the tree): the serial held
// so far, or none for the first meta.
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

import java.util.Objects;

public class NTTrafficFineMetaRequestParam extends NTBaseRequestParams {
    private final String mSerial;

    public NTTrafficFineMetaRequestParam() {
        this(null);
    }

    public NTTrafficFineMetaRequestParam(String serial) {
        mSerial = serial;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTTrafficFineMetaRequestParam
                && Objects.equals(mSerial, ((NTTrafficFineMetaRequestParam) o).mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mSerial);
    }
}
