// Stand-in for the map SDK's landmark meta request parameters (not in the tree): the serial of the meta
// data held (none at first).
package com.sysazo.components.map3.options.access.loader.common.value.landmark.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

import java.util.Objects;

public class NTLandmarkMetaRequestParam extends NTBaseRequestParams {
    private final String mSerial;

    public NTLandmarkMetaRequestParam() {
        this(null);
    }

    public NTLandmarkMetaRequestParam(String serial) {
        mSerial = serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTLandmarkMetaRequestParam && Objects.equals(mSerial, ((NTLandmarkMetaRequestParam) o).mSerial);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mSerial);
    }
}
