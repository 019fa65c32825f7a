/*
 * Holds a map theme and a day/night mode, and once both are set turns the matching palette color
 * into the RGB fog color. That color is used both as the GL clear color and as the fog effect
 * color. Each setter recomputes the color and reports the chosen palette to the listener. Until
 * both values are set, the color stays at its initial all-zero black.
 */
package map2;

import android.graphics.Color;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog;

import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;
import theme.MapTheme;

/**
 * ================================================================================================
 * Fog Controller
 * ================================================================================================
 */
public class FogController {
    private MapTheme fogSettings;
    /**
     * Null until setDayNight is called; while it is null, applyFogColor returns without doing
     * anything.
     */
    private TrafficUtils.DisplayMode fogBlendColor = null;
    /**
     * Each component is in 0..1 and is written only by applyFogColor; setGlColor and enableFog
     * read it each frame.
     */
    private float[] fogColorRgb = new float[3];
    private FogColorListener listener;

    public interface FogColorListener {
        void onFogColorChanged(MapTheme.Palette palette);
    }

    public FogController(FogColorListener listener) {
        this.listener = listener;
    }

    /**
     * Any mode other than DAY or NIGHT falls back to a freshly built default palette. This method
     * needs fogSettings to be non-null, which applyFogColor checks before calling it.
     */
    private MapTheme.Palette resolveFogColor() {
        MapTheme.Palette palette = new MapTheme.Palette();
        if (fogBlendColor == TrafficUtils.DisplayMode.DAY) {
            palette = fogSettings.getDayPalette();
        } else if (fogBlendColor == TrafficUtils.DisplayMode.NIGHT) {
            palette = fogSettings.getNightPalette();
        }
        return palette;
    }

    private void applyFogColor() {
        if (fogSettings == null) {
            return;
        }
        if (fogBlendColor == null) {
            return;
        }

        MapTheme.Palette palette = resolveFogColor();

        // Each 0..255 channel is scaled to 0..1. For a palette color with red 255, green 128 and
        // blue 64, this gives 1.0, about 0.502 and about 0.251.
        fogColorRgb[0] = (float) Color.red(palette.getColor()) / 255.0f;
        fogColorRgb[1] = (float) Color.green(palette.getColor()) / 255.0f;
        fogColorRgb[2] = (float) Color.blue(palette.getColor()) / 255.0f;

        // The listener is called on every recompute that gets this far, even when the palette is
        // the same as before.
        listener.onFogColorChanged(palette);
    }

    public void setGlColor(RenderContext rc) {
        // Alpha is fixed at 1, so the cleared background is the opaque fog color.
        rc.setClearColor(fogColorRgb[0], fogColorRgb[1], fogColorRgb[2], 1);
    }

    public void setDayNight(TrafficUtils.DisplayMode value) {
        this.fogBlendColor = value;
        applyFogColor();
    }

    public void enableFog(RenderContext rc, NTNvProjectionCamera camera) {
        NTNvGLFog.SetColor(rc, fogColorRgb[0], fogColorRgb[1], fogColorRgb[2]);
        NTNvGLFog.Enable(rc, camera);
        NTNvGLFog.Update(rc, camera);
    }

    public void setFogSettings(MapTheme fogSettings) {
        this.fogSettings = fogSettings;
        applyFogColor();
    }
}
