// Stand-in for the map SDK's loader event interface (not in the tree): what the map tells an online loader of
// its life cycle and of each update pass (the queue is rebuilt before it, fetched after it).
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;

public interface INTLoaderEvent {
    void onPreUpdate();

    /** @param keys the keys drawn in this pass */
    void onPostUpdate(String[] keys);

    void onPause();

    void onDestroy();

    void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener);
}
