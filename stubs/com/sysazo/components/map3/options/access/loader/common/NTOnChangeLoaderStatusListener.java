// Stand-in for the map SDK's loader status listener (not in the tree): told when a loader's request ends.
package com.sysazo.components.map3.options.access.loader.common;

public interface NTOnChangeLoaderStatusListener {
    void onChangeStatus();
}
