/*
 * A map marker item that draws either as a bitmap pin or as a 3D landmark model. In TEXTURE mode
 * it defers to the parent drawing; in MODELS mode it draws an FBX-style or GLB model, chosen by
 * modelFormat. Each projection pass first disposes the queued models with the live render context
 * and clears the queues, then draws. Model drawing picks the primary or fallback model and fills
 * one shared ModelParams with bearing, tilt, zoom ratio, scale and alpha before handing it to the
 * model. Drawing waits until updateLocation has given the params a location.
 */
package app.models;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import app.event.ModelParams;
import app.event.TouchEvent;
import app.galderel.LandmarkLayer;
import app.galderel.LandmarkModel;
import app.map.icon.MarkerIcons;
import app.render.gl.RenderContext;
import app.traffic.TrafficUtils.Visibility;

import map2.MapCamera;
import map2.RenderEnv;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class ModelLayer extends OverlayItem {
    /**
     * Drawing is skipped while the params location equals this default-constructed instance.
     */
    private static final NTGeoLocation EMPTY_LOCATION = new NTGeoLocation();
    /**
     * One instance is mutated and handed to the active model on every frame.
     */
    private final ModelParams modelParams;
    private final List<LandmarkModel> fbxModels;
    private final List<LandmarkLayer> glbModels;
    private LandmarkModel fbxModel;
    private LandmarkModel fbxFallbackModel;
    private LandmarkLayer glbModel;
    private LandmarkLayer glbFallbackModel;
    private RenderMode renderMode = RenderMode.TEXTURE;
    private ModelFormat modelFormat = ModelFormat.FBXES;

    public ModelLayer(Context context) {
        super(context);
        this.setTouchable(false);
        this.setFocusable(false);
        this.setRotatable(true);
        // Synchronized lists: the iterations in reset and drawProjection hold the list lock, as
        // Collections.synchronizedList requires for iteration.
        this.fbxModels = Collections.synchronizedList(new LinkedList<LandmarkModel>());
        this.glbModels = Collections.synchronizedList(new LinkedList<LandmarkLayer>());
        this.modelParams = new ModelParams();
    }

    /**
     * Without a fallback, the primary model is returned and may be null. With a fallback, the
     * primary is used only while the item is enabled and the primary exists. Otherwise, for
     * example when disabled, the fallback is used.
     */
    private LandmarkLayer getActiveGlbModel() {
        if (this.glbFallbackModel == null) {
            return this.glbModel;
        } else {
            if (this.isEnabled() && this.glbModel != null) {
                return this.glbModel;
            }
            return this.glbFallbackModel;
        }
    }

    private LandmarkModel getActiveFbxModel() {
        if (this.fbxFallbackModel == null) {
            return this.fbxModel;
        } else {
            return this.isEnabled() && this.fbxModel != null ? this.fbxModel : this.fbxFallbackModel;
        }
    }

    private void renderGlb(RenderContext ctx, RenderEnv env) {
        if (!this.isMarkerVisible() || EMPTY_LOCATION.equals(this.modelParams.getLocation())) {
            return;
        }
        LandmarkLayer modelActive = this.getActiveGlbModel();
        if (modelActive == null) {
            return;
        }
        float tilt = 0.0F;
        NTNvCamera camera = env.getCamera();
        // When not flipped, the model faces the camera direction and tilts by 90 minus the camera
        // tilt: a camera tilt of 30 gives 60. When flipped, tilt stays 0 and the bearing comes
        // from the item if rotatable, else from the camera.
        float bearing = this.isRotatable() ? this.getBearing() : camera.getDirection() + 0.0F;
        if (!this.isFlipped()) {
            bearing = camera.getDirection() + 0.0F;
            tilt = 90.0F - camera.getTilt();
        }

        float alpha = 1.0F;
        // Dims the model to 0.4 alpha when it is on another floor and its visibility is set to
        // translucent.
        if (!this.isOnSameFloor(env.getFloorData()) && this.getVisibility() == Visibility.TRANCELUCENT) {
            alpha = 0.4F;
        }

        this.modelParams.setPressed(this.isMarkerVisible());
        this.modelParams.setBearing(bearing);
        this.modelParams.setTilt(tilt);
        float tileZoomLevel = camera.getTileZoomLevel();
        float ratio = this.getZoomRatio(tileZoomLevel);
        this.modelParams.setZoomRatio(ratio);
        this.modelParams.setScale(this.getScale());
        this.modelParams.setAlpha(alpha);
        // GLB models take the params through setRenderStatus, while FBX models use setParams.
        modelActive.setRenderStatus(this.modelParams);
        modelActive.draw(ctx, env, this.isFlipped());
    }

    private void renderFbx(RenderContext ctx, RenderEnv env) {
        if (!this.isMarkerVisible() || EMPTY_LOCATION.equals(this.modelParams.getLocation())) {
            return;
        }
        LandmarkModel modelActive = this.getActiveFbxModel();
        if (modelActive == null) {
            return;
        }
        float tilt = 0.0F;
        MapCamera camera = env.getCamera();
        float bearing = this.isRotatable() ? this.getBearing() : camera.getDirection() + 0.0F;
        if (!this.isFlipped()) {
            bearing = camera.getDirection() + 0.0F;
            tilt = 90.0F - camera.getTilt();
        }

        float alpha = 1.0F;
        if (!this.isOnSameFloor(env.getFloorData()) && this.getVisibility() == Visibility.TRANCELUCENT) {
            alpha = 0.4F;
        }

        this.modelParams.setPressed(this.isMarkerVisible());
        this.modelParams.setBearing(bearing);
        this.modelParams.setTilt(tilt);
        float tileZoomLevel = camera.getTileZoomLevel();
        float ratio = this.getZoomRatio(tileZoomLevel);
        this.modelParams.setZoomRatio(ratio);
        this.modelParams.setScale(this.getScale());
        this.modelParams.setAlpha(alpha);
        modelActive.setParams(this.modelParams);
        // notifyChanged fires on every frame in which the model reports itself loaded.
        if (modelActive.isLoaded()) {
            this.notifyChanged();
        }
        modelActive.draw(ctx, env, this.isFlipped());

        // After the model draws, the item's bounds come from the model's camera, the info window
        // is repositioned, and the item's own camera drawing runs last.
        this.setBounds(modelActive.getCamera());
        this.updateInfoWindowPosition(camera, false);
        this.drawWithCamera(ctx, camera);
    }

    @Override
    boolean checkHit(TouchEvent hit, TouchEvent other) {
        // In MODELS mode the hit test uses only overlap with the touch. Other modes keep the
        // parent test.
        return this.renderMode == ModelLayer.RenderMode.MODELS ? this.isOverlapping(hit) : super.checkHit(hit, other);
    }

    public final void setRenderMode(RenderMode mode) {
        // Setting the current mode again does nothing. Otherwise stickiness is turned on only for
        // MODELS, and listeners are notified.
        if (this.renderMode != mode) {
            this.setSticky(mode == ModelLayer.RenderMode.MODELS);
            this.renderMode = mode;
            this.notifyChanged();
        }
    }

    @Override
    void onDrag() {
    }

    @Override
    void onDragStart() {
    }

    @Override
    void onBounceEnd() {
    }

    /**
     * Keeps the item location and the params location together. The params copy gates model
     * drawing.
     */
    void updateLocation(NTGeoLocation location) {
        this.setLocation(location);
        this.modelParams.setLocation(location);
    }

    @Override
    void reset() {
        // Releases FBX models and unloads GLB models, queued ones included. The queues themselves
        // are emptied later, in drawProjection.
        super.reset();
        if (this.fbxModel != null) {
            this.fbxModel.release();
        }

        if (this.fbxFallbackModel != null) {
            this.fbxFallbackModel.release();
        }

        synchronized (this.fbxModels) {
            Iterator fbxIterator = this.fbxModels.iterator();

            while (fbxIterator.hasNext()) {
                LandmarkModel model = (LandmarkModel) fbxIterator.next();
                model.release();
            }
        }

        if (this.glbModel != null) {
            this.glbModel.unload();
        }

        if (this.glbFallbackModel != null) {
            this.glbFallbackModel.unload();
        }

        synchronized (this.glbModels) {
            Iterator glbIterator = this.glbModels.iterator();

            while (glbIterator.hasNext()) {
                LandmarkLayer modelGlb = (LandmarkLayer) glbIterator.next();
                modelGlb.unload();
            }
        }

    }

    @Override
    void onPanEnd() {
    }

    @Override
    void drawProjection(RenderContext ctx, RenderEnv env) {
        // Queued models are disposed here because disposal needs the RenderContext, which only the
        // render pass supplies.
        Iterator iterator;
        synchronized (this.fbxModels) {
            iterator = this.fbxModels.iterator();

            while (iterator.hasNext()) {
                LandmarkModel mdl = (LandmarkModel) iterator.next();
                mdl.dispose(ctx);
            }

            this.fbxModels.clear();
        }

        synchronized (this.glbModels) {
            iterator = this.glbModels.iterator();

            while (iterator.hasNext()) {
                LandmarkLayer model = (LandmarkLayer) iterator.next();
                model.disposeLandmark(ctx);
            }

            this.glbModels.clear();
        }

        // The two formats are exclusive, so only the renderer matching modelFormat runs.
        if (this.renderMode == ModelLayer.RenderMode.MODELS) {
            if (this.modelFormat == ModelFormat.FBXES) {
                this.renderFbx(ctx, env);
            }

            if (this.modelFormat == ModelFormat.GLB) {
                this.renderGlb(ctx, env);
            }
        } else {
            super.drawProjection(ctx, env);
        }

    }

    @Override
    Bitmap createBitmap() {
        // The screen density is passed so the pin bitmap matches the display scale.
        float density = this.context.getResources().getDisplayMetrics().density;
        return MarkerIcons.createPin(density);
    }

    public enum RenderMode {
        TEXTURE,
        MODELS;

    }

    public enum ModelFormat {
        FBXES,
        GLB;

    }
}
