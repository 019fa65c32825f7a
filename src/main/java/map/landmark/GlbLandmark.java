/*
 * Holds one landmark model built from glb bytes together with its placement: location, bounding
 * rect, rotation, scale, and the zooms at which it appears and is emphasized. render draws it at a
 * size derived from the camera's mesh scale and zoom. renderTilted instead uses the zoom stored by
 * computeRect, so computeRect must run first in a frame. release, dispose and unload hand cleanup
 * to the NTNvGlb instance.
 */
package map.landmark;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

import map2.MapCamera;

import app.render.gl.RenderContext;

public class GlbLandmark {

    private NTGeoLocation location;
    private NTGeoRect rect;
    private float rotation;
    private float scale;
    private float appearZoom;
    private float emphasizeZoom;
    private String format;
    private byte[] glbData;
    /**
     * Zero until computeRect runs, so a renderTilted call before that passes a zoom of zero.
     */
    private float calcZoomValue;
    private NTNvGlb glb;

    public GlbLandmark(NTLandmarkPlacementParseData place, byte[] data) {
        this.location = place.getGeoLocation();
        this.rect = place.getLocationRect();
        this.rotation = place.getRotation();
        this.scale = place.getScale();
        this.appearZoom = place.getAppear();
        this.emphasizeZoom = place.getEmphasize();
        this.format = "glb";
        this.glbData = data;
        this.calcZoomValue = 0f;
        this.glb = new NTNvGlb(this.glbData);
    }

    /**
     * Divides zoom by a per-scale constant for mesh scales -4 to 3; any other scale keeps the
     * divisor 1 and returns zoom unchanged. For example, scale 0 and zoom 200 give 200 / 400 =
     * 0.5.
     */
    private static float scaleByZoom(int scale, float zoom) {
        float f = 1.0f;
        switch (scale) {
            case -4:
                f = 36000.0f;
                break;
            case -3:
                f = 12000.0f;
                break;
            case -2:
                f = 4000.0f;
                break;
            case -1:
                f = 2000.0f;
                break;
            case 0:
                f = 400.0f;
                break;
            case 1:
                f = 66.666664f;
                break;
            case 2:
                f = 16.666666f;
                break;
            case 3:
                f = 5.0f;
                break;
        }
        return zoom / f;
    }

    public void release() {
        if (this.glb != null) {
            this.glb.destroy();
        }
    }

    public void dispose(RenderContext rc) {
        if (this.glb != null) {
            this.glb.dispose(rc);
        }
    }

    public void render(RenderContext rc, MapCamera mc) {
        // Builds the model from the stored bytes if no instance is held.
        if (this.glb == null) {
            this.glb = new NTNvGlb(this.glbData);
        }
        PointF location = mc.worldToGround(this.location);
        float zoom = scaleByZoom(mc.getMeshScale(), mc.getMeshZoom()) * this.scale;
        float dir = this.rotation - mc.getDirection();
        this.glb.render(rc, mc, location, zoom, dir, 0.0f);
    }

    public void renderTilted(RenderContext rc, MapCamera mc) {
        PointF location = mc.worldToGround(this.location);
        float zoom = this.calcZoomValue * this.scale;
        float dir = this.rotation - mc.getDirection();
        // Below 45 degrees of camera tilt, the model is given the difference as extra tilt (camera
        // tilt 30 gives 15); at 45 or more it gets 0.
        if (45.0f > mc.getTilt()) {
            this.glb.render(rc, mc, location, zoom, dir, 45.0f - mc.getTilt());
        } else {
            this.glb.render(rc, mc, location, zoom, dir, 0.0f);
        }
    }

    public RectF computeRect(MapCamera mc) {
        this.calcZoomValue = NTNvTile.calcZoom(4, this.emphasizeZoom, mc.getTileSize());
        // deltaZoom is the emphasis zoom divided by the current mesh-based zoom, minus one. Each
        // side of the placement rect grows by half its span times deltaZoom: with deltaZoom 1 and
        // a longitude span of 0.01, each side moves 0.005, so the width doubles. A negative
        // deltaZoom shrinks the rect.
        float deltaZoom = (this.calcZoomValue * (1.0f / scaleByZoom(mc.getMeshScale(), mc.getMeshZoom()))) - 1.0f;
        float deltaLon = (this.rect.getDelataLon() / 2) * deltaZoom;
        float deltaLat = (this.rect.getDeltaLan() / 2) * deltaZoom;
        return new RectF(this.rect.mMinLocation.x - deltaLon, this.rect.mMinLocation.y - deltaLat, this.rect.mMaxLocation.x + deltaLon, this.rect.mMaxLocation.y + deltaLat);
    }

    public boolean isVisibleAt(float zoom) {
        return this.appearZoom <= zoom;
    }

    /**
     * True while zoom is at or below emphasizeZoom, so equality counts as emphasized.
     */
    public boolean isEmphasisAt(float zoom) {
        return !(this.emphasizeZoom < zoom);
    }

    public void setAmbientLight(float f) {
        this.glb.setAmbient(f);
    }

    public void setAlpha(float f) {
        this.glb.setAlpha(f);
    }

    public void unload() {
        this.glb.unload();
    }

}
