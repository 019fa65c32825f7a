/*
 * Holds a group of typhoon overlays that callers add one at a time or in bulk. dispose unregisters
 * each overlay from the given render context and then empties the group. unload only resets each
 * overlay and keeps it listed.
 */
package com.sysazo.components.map3.render.manager.typhoon.tool;

import app.render.gl.RenderContext;
import app.map.typhoon.TyphoonOverlay;

import java.util.LinkedList;
import java.util.List;

public class NTTyphoonItem {

    private List<TyphoonOverlay> mTyphoonList = new LinkedList<>();

    public void addTyphoon(final TyphoonOverlay typhoon) {
        mTyphoonList.add(typhoon);
    }

    public void addTyphoonList(final List<TyphoonOverlay> typhoonList) {
        mTyphoonList.addAll(typhoonList);
    }

    public void dispose(final RenderContext renderContext) {
        for (TyphoonOverlay typhoon : mTyphoonList) {
            typhoon.unregister(renderContext);
        }
        mTyphoonList.clear();
    }

    /**
     * Returns the live list field itself, so any change a caller makes to it changes this group
     * too.
     */
    public List<TyphoonOverlay> getTyphoonList() {
        return mTyphoonList;
    }

    public void unload() {
        for (TyphoonOverlay typhoon : mTyphoonList) {
            typhoon.reset();
        }
    }

}
