/*
 * Draws a native route whose points each carry an integer key. Selector lists arrive through the
 * constructor or setRoutePaintSelectorList as a pending list. render swaps in the pending list,
 * releasing the old one through dispose, and then renders the route once per selector. During each
 * pass mCurrentSelector is set, so the native callback ndkCallbackChangeKey returns that
 * selector's painter for a key. render, dispose, destroy and the setter are synchronized on this
 * object.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import app.render.gl.RenderContext;

import java.util.List;

public class NTNvLocationsKeyRoute extends NTNvRoute {
    /**
     * Selectors in use, null until the first render adopts the pending list.
     */
    private List<NTNvRoutePaintSelector> mSelectorList;
    /**
     * Pending selectors, adopted on the next render.
     */
    private List<NTNvRoutePaintSelector> mNextSelectorList;
    /**
     * Non-null only inside render's loop; outside it the key callback returns 0.
     */
    private NTNvRoutePaintSelector mCurrentSelector;

    public NTNvLocationsKeyRoute(List<NTNvRoutePaintSelector> routePaintSelectorList) {
        super(ndkCreate());
        // Registers this object's callbacks with the new native handle.
        ndkSetCallbackMethod(getNative());
        mNextSelectorList = routePaintSelectorList;
    }

    private static native long ndkCreate();

    @Override
    public synchronized void destroy() {
        // Only the pending list is dropped here; selectors already in use are released through
        // dispose.
        if (mNextSelectorList != null) {
            mNextSelectorList = null;
        }
    }

    /**
     * 経緯度ペアを設定するkeyあり.
     * <p>
     * Keyの更新は設定した後でないと反映されない
     * key値は昇順でないといけない
     *
     * @param location 1点以上はデータは必要
     * @param key     do it for each point. required and be parsed in ascending order
     */
    public void addLocation(NTGeoLocation location, int key) {
        // A null point is skipped and its key is never sent to native code.
        if (location == null) {
            return;
        }
        ndkAddLocation(getNative(),
                location.getLongitudeMillSec(),
                location.getLatitudeMillSec(), key);
    }

    private native boolean ndkAddLocation(long instance, int longitude, int latitude, int key);


    public void clearLocation() {
        ndkClearLocation(getNative());
    }

    private native boolean ndkClearLocation(long instance);

    // ネイティブから呼ばれ、keyに対応するペインターを返す
    public long ndkCallbackChangeKey(int key) {
        // Read once into a local, because this callback is not synchronized.
        NTNvRoutePaintSelector currentSelector = mCurrentSelector;
        if (currentSelector == null) {
            // A return value of 0 means no painter for this key.
            return 0;
        }
        INTNvGLStrokePainter painter = currentSelector.getPainter(key);
        if (painter == null) {
            return 0;
        } else {
            return painter.getNative();
        }
    }

    private native boolean ndkSetCallbackMethod(long instance);

    public synchronized void dispose(RenderContext renderContext) {
        // When no list is in use there is nothing to release, so repeated calls do nothing.
        if (mSelectorList == null) {
            return;
        }
        for (NTNvRoutePaintSelector selector : mSelectorList) {
            selector.release(renderContext);
        }
        mSelectorList = null;
    }

    public void onUnLoad() {
        // Copied to a local because this method is not synchronized.
        List<NTNvRoutePaintSelector> selectorList = mSelectorList;
        if (selectorList == null) {
            return;
        }
        for (NTNvRoutePaintSelector selector : selectorList) {
            selector.unload();
        }
    }

    @Override
    public synchronized boolean render(RenderContext renderContext, NTNvProjectionCamera mapCamera) {
        // Compares references: a new list object triggers the swap even if its contents are equal,
        // while changes made inside the same list object do not.
        if (mSelectorList != mNextSelectorList) {
            dispose(renderContext);
            mSelectorList = mNextSelectorList;
        }
        if (mSelectorList != null) {
            for (NTNvRoutePaintSelector selector : mSelectorList) {
                mCurrentSelector = selector;
                mCurrentSelector.prepare(renderContext);
                // Each pass goes through the base render, so visibility and the render listener
                // apply per selector; the base result is ignored and this method returns true.
                super.render(renderContext, mapCamera);
            }
        }
        // Cleared so that callbacks after the loop get 0.
        mCurrentSelector = null;
        return true;
    }

    public synchronized void setRoutePaintSelectorList(List<NTNvRoutePaintSelector> selectorList) {
        mNextSelectorList = selectorList;
    }
}
