// Stand-in for the map SDK's wind data key (not in the tree): the latest data is asked for; all such keys
// are equal.
package com.sysazo.components.map3.options.access.loader.common.value.windblow;

public class NTWindblowKey {

    /** The forecast range asked for; null: every range. */
    public String getDataRange() {
        return null;
    }

    /** The time the data is asked for; null: the latest. */
    public String getTargetTime() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NTWindblowKey;
    }

    @Override
    public int hashCode() {
        return NTWindblowKey.class.hashCode();
    }
}
