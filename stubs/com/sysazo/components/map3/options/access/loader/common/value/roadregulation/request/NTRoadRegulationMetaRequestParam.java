// Stand-in for the map SDK's road regulation meta request parameters (not in the tree): the serial held
// so far, or none for the first meta.
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

import java.util.Objects;

public class NTRoadRegulationMetaRequestParam extends NTBaseRequestParams {
    private final String mSerial;

    public NTRoadRegulationMetaRequestParam() {
        this(null);
    }

    public NTRoadRegulationMetaRequestParam(String serial) {
        mSerial = serial;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTRoadRegulationMetaRequestParam
                && Objects.equals(mSerial, ((NTRoadRegulationMetaRequestParam) o).mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mSerial);
    }
}
