// Stand-in for the map SDK's native palette wrapper (JNI, not in the tree): a palette that draws with
// another one's styles, with some polygon and icon paints replaced by style label.
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.drawable.BitmapDrawable;

import com.sysazo.components.map3.render.manager.palette.type.NTPalettePolygonPaint;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteSymbolPaint;

import java.util.HashMap;
import java.util.Map;

public class NTNvPaletteWrapper implements INTNvPalette {
    private final INTNvPalette mPalette;
    private final Map<String, NTPalettePolygonPaint> mPolygonPaints = new HashMap<>();
    private final Map<String, NTPaletteSymbolPaint> mIconPaints = new HashMap<>();

    public NTNvPaletteWrapper(INTNvPalette palette) {
        mPalette = palette;
    }

    public synchronized void setModifyPolygonPaint(String label, NTPalettePolygonPaint paint) {
        mPolygonPaints.put(label, paint);
    }

    public synchronized void removeModifyPolygonPaint(String label) {
        mPolygonPaints.remove(label);
    }

    public synchronized void setModifyIconPaint(String label, NTPaletteSymbolPaint paint) {
        mIconPaints.put(label, paint);
    }

    public synchronized void removeIconPaint(String label) {
        mIconPaints.remove(label);
    }

    @Override
    public long getNative() {
        return mPalette.getNative();
    }

    @Override
    public int getMode() {
        return mPalette.getMode();
    }

    @Override
    public void setMode(int mode) {
        mPalette.setMode(mode);
    }

    @Override
    public void destroy() {
        mPalette.destroy();
    }

    @Override
    public int getLayer() {
        return mPalette.getLayer();
    }

    @Override
    public void updateLayer(int meshScale, float meshZoom) {
        mPalette.updateLayer(meshScale, meshZoom);
    }

    @Override
    public BitmapDrawable getSymbolImage() {
        return mPalette.getSymbolImage();
    }
}
