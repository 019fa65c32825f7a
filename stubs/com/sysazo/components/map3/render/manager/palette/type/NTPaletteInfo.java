// Stand-in for the map SDK's palette info (not in the tree): a region's palette, whether the server marked it
// as possibly outdated, and the icon and mark textures made from the palette on the GL thread. The stand-in
// palettes carry no images, so no texture is made.
package com.sysazo.components.map3.render.manager.palette.type;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.render.gl.RenderContext;
import app.render.sprite.BitmapTileGrid;

public class NTPaletteInfo {
    private final INTNvPalette mPalette;
    private final boolean mIsPossiblyOutdated;
    private BitmapTileGrid mIcon;
    private BitmapTileGrid mMark;

    public NTPaletteInfo(INTNvPalette palette, boolean isPossiblyOutdated) {
        mPalette = palette;
        mIsPossiblyOutdated = isPossiblyOutdated;
    }

    public INTNvPalette getPalette() {
        return mPalette;
    }

    public boolean getIsPossiblyOutdated() {
        return mIsPossiblyOutdated;
    }

    public synchronized BitmapTileGrid getIcon() {
        return mIcon;
    }

    public synchronized BitmapTileGrid getMark() {
        return mMark;
    }

    /** Makes the textures not made yet; true when a new one was made. */
    public synchronized boolean createTextureIfNeeded(RenderContext renderContext) {
        return false;
    }

    /** Forgets the textures (the GL context that held them is gone). */
    public synchronized void clearTexture() {
        mIcon = null;
        mMark = null;
    }

    public synchronized void destroy() {
        clearTexture();
        if (mPalette != null) {
            mPalette.destroy();
        }
    }
}
