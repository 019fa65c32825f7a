// Stand-in for the map SDK's landmark data key (not in the tree): landmark models have one version, so
// every key is equal.
package com.sysazo.components.map3.options.access.loader.common.value.landmark;

public class NTLandmarkKey {
    @Override
    public boolean equals(Object o) {
        return o instanceof NTLandmarkKey;
    }

    @Override
    public int hashCode() {
        return NTLandmarkKey.class.hashCode();
    }
}
