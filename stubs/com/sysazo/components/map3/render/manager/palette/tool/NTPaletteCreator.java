// Stand-in for the map SDK's palette creator (not in the tree), which builds native style palettes from the
// palette zip the server sends. The native palette is not here: a palette made here keeps its mode and the
// mesh scale it was last updated to, and has no symbol image; nothing is kept on disk to delete.
package com.sysazo.components.map3.render.manager.palette.tool;

import android.graphics.drawable.BitmapDrawable;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import map2.ManagerContext;

public final class NTPaletteCreator {

    private NTPaletteCreator() {
    }

    /** Deletes the palettes a former run left; the stand-in leaves none. */
    public static void deletePalette(ManagerContext context) {
    }

    /** A palette for the zip data, or null when there is no data. */
    public static INTNvPalette loadFromZipData(float density, byte[] zipData, boolean withTexture, boolean forMapTile) {
        if (zipData == null || zipData.length == 0) {
            return null;
        }
        return new Palette();
    }

    private static class Palette implements INTNvPalette {
        private int mode;
        private int layer = -1;

        @Override
        public long getNative() {
            return 0;
        }

        @Override
        public synchronized int getMode() {
            return mode;
        }

        @Override
        public synchronized void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void destroy() {
        }

        @Override
        public synchronized int getLayer() {
            return layer;
        }

        @Override
        public synchronized void updateLayer(int meshScale, float meshZoom) {
            layer = meshScale;
        }

        @Override
        public BitmapDrawable getSymbolImage() {
            return new BitmapDrawable();
        }
    }
}
