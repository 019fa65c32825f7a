/*
 * Keeps one palette per map region, loads it through the palette loader and hands it to the map
 * layers. On each camera update, updatePalette clears everything if the palette key changed, frees
 * the palettes and textures queued for removal, and refreshes palette layers when the integer tile
 * zoom changes. It then builds textures and fetches meta data and main data for the regions that
 * callers requested. Each loaded zip yields three palettes: the main one, a map tile one and an
 * annotation one, with traffic-zone paint overrides reapplied to the last two. Removed palettes
 * and textures are only queued, and are freed later during the GL update or in onDestroy.
 */
package com.sysazo.components.map3.render.manager.palette;

import app.traffic.TrafficUtils.DisplayMode;
import app.traffic.TrafficUtils.MapMode;
import app.traffic.TrafficUtils.TrafficZoneType;

import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.palette.tool.NTPaletteCreator;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteInfo;
import com.sysazo.components.map3.render.manager.palette.type.NTPalettePolygonPaint;
import com.sysazo.components.map3.render.manager.palette.type.NTPaletteSymbolPaint;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteWrapper;

import map2.ManagerContext;
import map2.RenderEnv;

import app.render.gl.RenderContext;

import palettetype.PaletteType;

import app.render.sprite.BitmapTileGrid;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import markannotation.MarkAnnotationLayer;

import alongline.AnnotationAlongLineLayer;

import onewayannotation.OneWayAnnotationLayer;

import noteannotation.NoteAnnotationLayer;

import openedroad.OpenedRoadLayer;

import road.RoadLayer;

import building.BuildingLayer;

import indoor.IndoorLayer;

public class NTPaletteManager extends NTAbstractGLManager {

    private final INTPaletteLoader mPaletteLoader;
    /**
     * Scratch camera that copies the live camera, so palette layers can be computed for an integer
     * tile zoom without touching the render camera.
     */
    private final NTNvCamera mUpdateLayerCamera;
    /**
     * Main palette per region, together with its textures and outdated flag; its keys decide which
     * regions fetchMainDataIfNeeded treats as loaded.
     */
    private final Map<NTMapRegion, NTPaletteInfo> mCurrentPaletteMap;
    private final Map<NTMapRegion, NTNvPaletteWrapper> mMapTilePaletteMap;
    private final Map<NTMapRegion, NTNvPaletteWrapper> mAnnotationPaletteMap;
    private ManagerContext.PaletteListener mListener;
    /**
     * Regions requested through the getters. It starts with the default region and nothing in this
     * class removes entries from it.
     */
    private final Set<NTMapRegion> mDrawRegionSet;
    private NTPaletteMetaInfoGroup mMetaInfoGroup;
    private NTPaletteKey mPaletteKey;
    /**
     * Set by updatePaletteKey and consumed by updatePalette, which then clears all palettes on the
     * GL update path.
     */
    private boolean mIsKeyUpdated;

    private BuildingLayer mBuildingLayer;
    private AnnotationAlongLineLayer mAnnotationAlongLineLayer;
    private IndoorLayer mIndoorAreaLayer;
    private IndoorLayer mIndoorPartsLayer;
    private IndoorLayer mIndoorShapeLayer;
    private NoteAnnotationLayer mNoteAnnotationLayer;
    private OneWayAnnotationLayer mOneWayAnnotationLayer;
    private OpenedRoadLayer mOpenedRoadLayer;
    private MarkAnnotationLayer mMarkAnnotationLayer;
    private RoadLayer mRoadLayer;
    /**
     * Mode bits applied to every palette loaded later, so new palettes match the current display
     * and map mode.
     */
    private int mLatestPaletteMode;
    /**
     * MIN_VALUE means the layer is unknown and forces the next updatePalette to recompute palette
     * layers whatever the zoom is.
     */
    private int mLatestZoomLevel = Integer.MIN_VALUE;
    private boolean mWorldwideEnable = false;

    /**
     * Palettes and textures waiting to be freed. They can be filled from any synchronized call but
     * are drained only where a RenderContext is available for releasing textures.
     */
    private final List<INTNvPalette> mRemovedPaletteList = new LinkedList<>();
    private final List<BitmapTileGrid> mRemovedTextureList = new LinkedList<>();

    /**
     * Traffic-zone overrides, kept so they can be reapplied to wrappers built for palettes that
     * load later.
     */
    private Map<TrafficZoneType, NTPalettePolygonPaint> mPalettePolygonPaintMap = new HashMap<>();

    private Map<TrafficZoneType, NTPaletteSymbolPaint> mPaletteSymbolPaintMap = new HashMap<>();

    public NTPaletteManager(ManagerContext context, INTPaletteLoader loader) {
        super(context);
        mPaletteLoader = loader;
        mUpdateLayerCamera = new NTNvCamera();
        mCurrentPaletteMap = new HashMap<>();
        mMapTilePaletteMap = new HashMap<>();
        mAnnotationPaletteMap = new HashMap<>();
        mDrawRegionSet = new HashSet<>();
        // The default region is requested from the start, so a base palette is fetched before any
        // layer asks for one.
        mDrawRegionSet.add(NTMapRegion.createDefaultRegion());
        mPaletteKey = NTPaletteKey.createDefaultKey();
        mIsKeyUpdated = false;
        // Goes through updatePaletteKey, so a density that differs from the default key sets the
        // key-updated flag and resets the loader's memory cache.
        setDensity(context.getContext().getResources().getDisplayMetrics().density);
        NTPaletteCreator.deletePalette(mMapGLContext);
    }

    /**
     * Detaches the palette from the single-palette layers and queues every palette and texture
     * instead of freeing them here. Afterwards all three maps are empty, so every requested region
     * is fetched again. The layer fields must already be set by init.
     */
    private synchronized void clearAllPalette() {
        mPaletteLoader.resetPaletteOnMemoryCache();
        mAnnotationAlongLineLayer.setPalette(null);
        mOpenedRoadLayer.setPalette(null);
        mIndoorAreaLayer.setPalette(null);
        mIndoorShapeLayer.setPalette(null);
        mIndoorPartsLayer.setPalette(null);
        mBuildingLayer.setPalette(null);
        mRoadLayer.setPalette(null);
        for (NTPaletteInfo value : mCurrentPaletteMap.values()) {
            mRemovedPaletteList.add(value.getPalette());
            if (value.getIcon() != null) {
                mRemovedTextureList.add(value.getIcon());
            }
            if (value.getMark() != null) {
                mRemovedTextureList.add(value.getMark());
            }
        }
        mRemovedPaletteList.addAll(mMapTilePaletteMap.values());
        mRemovedPaletteList.addAll(mAnnotationPaletteMap.values());
        mCurrentPaletteMap.clear();
        mMapTilePaletteMap.clear();
        mAnnotationPaletteMap.clear();
    }

    /**
     * Runs only once meta data is held. A requested region needs a fetch when it has no palette,
     * or only one flagged as possibly outdated.
     */
    private void fetchMainDataIfNeeded() {
        if (mMetaInfoGroup == null) {
            return;
        }
        Set<NTMapRegion> needFetchRegionSet = new HashSet<>(mDrawRegionSet);
        for (NTMapRegion region : mCurrentPaletteMap.keySet()) {
            if (!mCurrentPaletteMap.get(region).getIsPossiblyOutdated()) {
                needFetchRegionSet.remove(region);
            }
        }
        if (needFetchRegionSet.isEmpty()) {
            return;
        }
        for (NTMapRegion region : needFetchRegionSet) {
            // Regions the meta group does not know are skipped here and retried on later updates.
            NTPaletteMetaInfo paletteMetaInfo = mMetaInfoGroup.getMetaInfo(region.getRegion());
            if (paletteMetaInfo == null) {
                continue;
            }
            NTPaletteMainRequestParam param;
            // The custom name is used only when this region's meta data offers it. Otherwise the
            // region's default palette name replaces it, keeping the current density and language.
            if (paletteMetaInfo.hasCustomPalette(mPaletteKey.getName())) {
                param = new NTPaletteMainRequestParam(mPaletteKey, region);
            } else {
                NTPaletteKey currentMetaKey = new NTPaletteKey(mPaletteKey.getDensity(), mPaletteKey.getLang(), paletteMetaInfo.getDefaultDetail().getPaletteName(), mWorldwideEnable);
                param = new NTPaletteMainRequestParam(currentMetaKey, region);
            }
            // A cached result is applied at once; otherwise the request is queued, and this method
            // runs again on later updates.
            NTPaletteMainRequestResult result = mPaletteLoader.getMainCacheData(param);
            if (result != null) {
                replacePalette(result);
                continue;
            }
            mPaletteLoader.addMainRequestQueue(param);
        }
    }

    /**
     * Does nothing while the held meta group is still the loader's latest serial. The request's
     * first flag is false only when no meta group has been held yet.
     */
    private void fetchMetaDataIfNeeded() {
        if ((mMetaInfoGroup != null) && mPaletteLoader.isLatestSerial(mMetaInfoGroup)) {
            return;
        }

        NTPaletteMetaRequestParam requestParam;
        if (mMetaInfoGroup == null) {
            requestParam = new NTPaletteMetaRequestParam(false, mWorldwideEnable, mPaletteKey);
        } else {
            requestParam = new NTPaletteMetaRequestParam(true, mWorldwideEnable, mPaletteKey);
        }

        NTPaletteMetaRequestResult result = mPaletteLoader.getMetaCacheData(requestParam);

        if (result != null) {
            // Only a different group replaces the held one and triggers a redraw, so an equal
            // cached result does not cause repeated invalidation.
            if (mMetaInfoGroup == null || !mMetaInfoGroup.equals(result.getMetaInfoGroup())) {
                mMetaInfoGroup = result.getMetaInfoGroup();
                invalidate();
            }
            return;
        }

        mPaletteLoader.addMetaRequestQueue(requestParam);
    }

    /**
     * Swaps every palette of the result's region: old palettes and textures are queued for
     * removal, the zip data is parsed three times with different flags, the current mode bits are
     * applied, and the stored overrides are reapplied to the new wrappers.
     */
    private synchronized void replacePalette(NTPaletteMainRequestResult result) {
        NTMapRegion region = result.getRequestParam().getRegion();
        if (mCurrentPaletteMap.containsKey(region)) {
            NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(region);
            mRemovedPaletteList.add(paletteInfo.getPalette());
            if (paletteInfo.getIcon() != null) {
                mRemovedTextureList.add(paletteInfo.getIcon());
            }
            if (paletteInfo.getMark() != null) {
                mRemovedTextureList.add(paletteInfo.getMark());
            }
            mCurrentPaletteMap.remove(region);
        }

        if (mMapTilePaletteMap.containsKey(region)) {
            mRemovedPaletteList.add(mMapTilePaletteMap.get(region));
            mMapTilePaletteMap.remove(region);
        }

        if (mAnnotationPaletteMap.containsKey(region)) {
            mRemovedPaletteList.add(mAnnotationPaletteMap.get(region));
            mAnnotationPaletteMap.remove(region);
        }

        // The density comes from the request's key rather than the current key, so a result
        // requested before a density change loads at the density it was requested with.
        final float density = result.getRequestParam().getKey().getDensity();

        INTNvPalette palette = NTPaletteCreator.loadFromZipData(density, result.getMainInfo().getPaletteData(), true, false);
        INTNvPalette mapTilePalette = NTPaletteCreator.loadFromZipData(density, result.getMainInfo().getPaletteData(), false, true);
        INTNvPalette annotationPalette = NTPaletteCreator.loadFromZipData(density, result.getMainInfo().getPaletteData(), false, false);

        setModeToPalette(palette, mLatestPaletteMode);
        setModeToPalette(mapTilePalette, mLatestPaletteMode);
        setModeToPalette(annotationPalette, mLatestPaletteMode);

        // No textures are built here; updateTexture creates them for this entry on a later GL
        // update.
        mCurrentPaletteMap.put(region, new NTPaletteInfo(palette, result.getMainInfo().getIsPossiblyOutdated()));

        if (mapTilePalette != null) {
            NTNvPaletteWrapper mapTilePalette2 = new NTNvPaletteWrapper(mapTilePalette);

            for (Map.Entry<TrafficZoneType, NTPalettePolygonPaint> modifyPalettePolygonPaintEntry : mPalettePolygonPaintMap.entrySet()) {
                mapTilePalette2.setModifyPolygonPaint(modifyPalettePolygonPaintEntry.getKey().label, modifyPalettePolygonPaintEntry.getValue());
            }
            mMapTilePaletteMap.put(region, mapTilePalette2);
        }

        if (annotationPalette != null) {
            NTNvPaletteWrapper annotationPalette2 = new NTNvPaletteWrapper(annotationPalette);
            for (Map.Entry<TrafficZoneType, NTPaletteSymbolPaint> symbolPaintModifyPaletteEntry : mPaletteSymbolPaintMap.entrySet()) {
                annotationPalette2.setModifyIconPaint(symbolPaintModifyPaletteEntry.getKey().label, symbolPaintModifyPaletteEntry.getValue());
            }
            mAnnotationPaletteMap.put(region, annotationPalette2);
        }

        // Only the default region's palette goes to the layers that hold a single palette; other
        // regions are served through the per-region getters.
        if (region.isDefault()) {
            mAnnotationAlongLineLayer.setPalette(palette);
            mOpenedRoadLayer.setPalette(palette);
            mIndoorAreaLayer.setPalette(palette);
            mIndoorShapeLayer.setPalette(palette);
            mIndoorPartsLayer.setPalette(palette);
            mBuildingLayer.setPalette(palette);
            mRoadLayer.setPalette(palette);
        }

        // Forces updatePalette to compute the layer for the new palette even when the zoom level
        // has not changed.
        mLatestZoomLevel = Integer.MIN_VALUE;

        invalidate();
    }

    private synchronized void setDensity(float density) {
        updatePaletteKey(new NTPaletteKey(density, mPaletteKey.getLang(), mPaletteKey.getName(), mWorldwideEnable));
    }

    private void setModeToPalette(INTNvPalette palette, int mode) {
        if (palette == null) {
            return;
        }
        // A palette that is already in the requested mode is left untouched.
        if (palette.getMode() == mode) {
            return;
        }
        palette.setMode(mode);
    }

    /**
     * The steps run in order. Clearing after a key change comes first, so the palettes it queues
     * are freed in the same pass. Palettes loaded by the fetch steps at the end get their textures
     * on the next pass.
     */
    private void updatePalette(RenderContext gl, RenderEnv env) {
        if (mDrawRegionSet.isEmpty()) {
            return;
        }

        if (mIsKeyUpdated) {
            mIsKeyUpdated = false;
            clearAllPalette();
        }

        final NTNvCamera camera = env.getCamera();

        if (!mRemovedPaletteList.isEmpty()) {
            for (INTNvPalette removedPalette : mRemovedPaletteList) {
                // A palette is destroyed only when the listener does not ask to keep it, but the
                // list is cleared either way. setListener must have been called before any
                // non-null palette reaches this point.
                if (removedPalette != null && !mListener.shouldKeepPalette()) {
                    removedPalette.destroy();
                }
            }
            mRemovedPaletteList.clear();
        }

        if (!mRemovedTextureList.isEmpty()) {
            for (BitmapTileGrid removedTexture : mRemovedTextureList) {
                if (removedTexture != null) {
                    removedTexture.release(gl);
                }
            }
            mRemovedTextureList.clear();
        }

        // Casting to int truncates the zoom, so layers are recomputed only when a whole level is
        // crossed. For example, moving from 14.2 to 14.9 keeps level 14, while moving to 15.1
        // gives 15 and triggers the update.
        int paletteZoomLevel = (int) camera.getTileZoomLevel();
        if (mLatestZoomLevel != paletteZoomLevel && !mCurrentPaletteMap.isEmpty()) {
            mLatestZoomLevel = paletteZoomLevel;

            // The scratch camera copies the live state and is then rescaled for the integer level.
            // Every region's palette receives the same resulting mesh scale and zoom.
            mUpdateLayerCamera.set(camera);
            int paletteScale = camera.getMeshScale();
            mUpdateLayerCamera.setScaleInfoByTileZoomLevel(paletteZoomLevel, paletteScale);

            for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
                paletteInfo.getPalette().updateLayer(mUpdateLayerCamera.getMeshScale(), mUpdateLayerCamera.getMeshZoom());
            }
        }

        updateTexture(gl);

        fetchMetaDataIfNeeded();

        fetchMainDataIfNeeded();
    }

    /**
     * Equal keys are ignored. A new key only raises a flag, and the actual clearing waits for
     * updatePalette on the GL path.
     */
    private void updatePaletteKey(NTPaletteKey newPaletteKey) {
        if (mPaletteKey.equals(newPaletteKey)) {
            return;
        }
        mPaletteKey = newPaletteKey;
        mIsKeyUpdated = true;
        mPaletteLoader.resetPaletteOnMemoryCache();
        invalidate();
    }

    /**
     * テクスチャの更新を行う。
     *
     * @param gl GLコンテキスト
     */
    private void updateTexture(RenderContext gl) {
        for (Map.Entry<NTMapRegion, NTPaletteInfo> item : mCurrentPaletteMap.entrySet()) {
            NTMapRegion region = item.getKey();
            NTPaletteInfo info = item.getValue();
            // Layers receive textures only for entries where createTextureIfNeeded reports
            // success; the indoor parts layer takes only the default region's icon.
            final boolean isUpdateSuccess = info.createTextureIfNeeded(gl);
            if (isUpdateSuccess) {
                mOneWayAnnotationLayer.setIconTexture(region, info.getIcon());
                mNoteAnnotationLayer.setSymbolBitmap(region, info.getPalette().getSymbolImage().getBitmap());
                mMarkAnnotationLayer.setMarkTexture(region, info.getMark());
                if (region.equals(NTMapRegion.createDefaultRegion())) {
                    mIndoorPartsLayer.setIconTexture(info.getIcon());
                }
            }
        }
    }

    /**
     * Goes through updatePaletteKey, so palettes are cleared and refetched only if the name
     * actually changes.
     */
    public void clearCustomPalette() {
        setCustomPaletteName("");
    }

    /**
     * Registers the region so that later updates fetch its palette; the getter returns null until
     * that palette has loaded.
     */
    public synchronized INTNvPalette getAnnotationPaletteByRegion(NTMapRegion mapTileRegion) {
        mDrawRegionSet.add(mapTileRegion);
        return mAnnotationPaletteMap.get(mapTileRegion);
    }

    public String getCustomPalette() {
        return mPaletteKey.getName();
    }

    public synchronized INTNvPalette getMapTilePaletteByRegion(NTMapRegion mapTileRegion) {
        mDrawRegionSet.add(mapTileRegion);
        return mMapTilePaletteMap.get(mapTileRegion);
    }

    /**
     * Returns -1 when nothing is loaded. Otherwise it returns the layer of the first palette the
     * HashMap iterator yields; updatePalette gives every palette the same scale and zoom.
     */
    public synchronized int getPaletteLevel() {
        if (mCurrentPaletteMap.isEmpty()) {
            return -1;
        }
        return mCurrentPaletteMap.values().iterator().next().getPalette().getLayer();
    }

    /**
     * Unlike the other getters, this registers the region only when no palette is held for it.
     */
    public synchronized INTNvPalette getRegionPalette(NTMapRegion region) {
        final NTPaletteInfo paletteInfo = mCurrentPaletteMap.get(region);
        if (paletteInfo != null) {
            return paletteInfo.getPalette();
        }
        mDrawRegionSet.add(region);
        return null;
    }

    /**
     * Applies the context's palette type mode and looks up the layers. It must run before any
     * update, clear or replace call touches the layer fields.
     */
    @Override
    public void init() {
        PaletteType paletteType = mMapGLContext.getPaletteType();
        setPaletteTypeMode(paletteType.getMapMode(), paletteType.getDisplayMode());

        mAnnotationAlongLineLayer = getGLLayerHelper().getAnnotationAlongLineLayer();
        mOpenedRoadLayer = getGLLayerHelper().getOpenedRoadLayer();
        mNoteAnnotationLayer = getGLLayerHelper().getNoteAnnotationLayer();
        mOneWayAnnotationLayer = getGLLayerHelper().getOneWayAnnotationLayer();
        mMarkAnnotationLayer = getGLLayerHelper().getMarkAnnotationLayer();
        mIndoorAreaLayer = getGLLayerHelper().getIndoorAreaLayer();
        mIndoorShapeLayer = getGLLayerHelper().getIndoorShapeLayer();
        mIndoorPartsLayer = getGLLayerHelper().getIndoorPartsLayer();
        mBuildingLayer = getGLLayerHelper().getBuildingLayer();
        mRoadLayer = getGLLayerHelper().getRoadLayer();
    }

    /**
     * Forces the next update to recompute palette layers without a zoom change.
     */
    public synchronized void invalidatePaletteLevel() {
        mLatestZoomLevel = Integer.MIN_VALUE;
    }

    /**
     * Queued palettes are freed subject to the listener, but palettes still held in the maps are
     * destroyed regardless of it.
     */
    @Override
    public synchronized void onDestroy() {
        for (INTNvPalette removedPalette : mRemovedPaletteList) {
            if (removedPalette != null && !mListener.shouldKeepPalette()) {
                removedPalette.destroy();
            }
        }
        mRemovedPaletteList.clear();

        if (!mMapTilePaletteMap.isEmpty()) {
            for (INTNvPalette mapTilePalette : mMapTilePaletteMap.values()) {
                mapTilePalette.destroy();
            }
            mMapTilePaletteMap.clear();
        }

        if (!mAnnotationPaletteMap.isEmpty()) {
            for (INTNvPalette annotationPalette : mAnnotationPaletteMap.values()) {
                annotationPalette.destroy();
            }
            mAnnotationPaletteMap.clear();
        }

        if (!mCurrentPaletteMap.isEmpty()) {
            for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
                paletteInfo.destroy();
            }
            mCurrentPaletteMap.clear();
        }
        mUpdateLayerCamera.destroy();
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        // Queued textures are dropped from the list without release. Each held entry is asked to
        // clear its textures, while the palettes themselves stay loaded.
        mRemovedTextureList.clear();
        for (NTPaletteInfo paletteInfo : mCurrentPaletteMap.values()) {
            paletteInfo.clearTexture();
        }
        super.onUnload();
    }

    /**
     * Removes the override from storage so later wrappers lack it, and from every existing tile
     * wrapper. A redraw is requested only when at least one wrapper exists.
     */
    public synchronized void removeModifyPalettePaint(TrafficZoneType trafficZoneType) {
        if (trafficZoneType == null) {
            return;
        }
        mPalettePolygonPaintMap.remove(trafficZoneType);
        if (!mMapTilePaletteMap.isEmpty()) {
            for (NTMapRegion region : mMapTilePaletteMap.keySet()) {
                mMapTilePaletteMap.get(region).removeModifyPolygonPaint(trafficZoneType.label);
            }
            invalidate();
        }
    }

    /**
     * Same pattern as removeModifyPalettePaint, applied to icon paints on the annotation wrappers.
     */
    public synchronized void removeModifyPaletteSymbolPaint(TrafficZoneType trafficZoneType) {
        if (trafficZoneType == null) {
            return;
        }
        mPaletteSymbolPaintMap.remove(trafficZoneType);
        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion region : mAnnotationPaletteMap.keySet()) {
                mAnnotationPaletteMap.get(region).removeIconPaint(trafficZoneType.label);
            }
            invalidate();
        }
    }

    /**
     * Builds a key that keeps the current density and language; updatePaletteKey ignores it if
     * nothing changed.
     */
    public synchronized void setCustomPaletteName(String name) {
        updatePaletteKey(new NTPaletteKey(mPaletteKey.getDensity(), mPaletteKey.getLang(), name, mWorldwideEnable));
    }

    /**
     * Clears palettes immediately rather than through the key-change flag, so fetching restarts
     * for every requested region; keys built later by the setters carry the new flag.
     */
    public synchronized void setEnableWorldwideMap(boolean enable) {
        if (mWorldwideEnable == enable) {
            return;
        }
        mWorldwideEnable = enable;
        clearAllPalette();
    }

    public synchronized void setLanguage(String language) {
        updatePaletteKey(new NTPaletteKey(mPaletteKey.getDensity(), language, mPaletteKey.getName(), mWorldwideEnable));
    }

    /**
     * Must be set before any queued palette is freed, since updatePalette and onDestroy call
     * shouldKeepPalette on it.
     */
    public void setListener(ManagerContext.PaletteListener listener) {
        mListener = listener;
    }

    /**
     * Null arguments are ignored. The paint is stored for palettes loaded later and applied to
     * each existing tile wrapper, with a redraw only when at least one exists.
     */
    public synchronized void setModifyPalettePaint(TrafficZoneType zoneType, NTPalettePolygonPaint palettePolygonPaint) {
        if (palettePolygonPaint == null || zoneType == null) {
            return;
        }

        mPalettePolygonPaintMap.put(zoneType, palettePolygonPaint);
        if (!mMapTilePaletteMap.isEmpty()) {
            for (NTMapRegion region : mMapTilePaletteMap.keySet()) {
                mMapTilePaletteMap.get(region).setModifyPolygonPaint(zoneType.label, palettePolygonPaint);
            }
            invalidate();
        }
    }

    /**
     * Same as setModifyPalettePaint, but for icon paints on the annotation wrappers.
     */
    public synchronized void setModifyPaletteSymbolPaint(TrafficZoneType zoneType, NTPaletteSymbolPaint symbolPaint) {
        if (zoneType == null || symbolPaint == null) {
            return;
        }

        mPaletteSymbolPaintMap.put(zoneType, symbolPaint);
        if (!mAnnotationPaletteMap.isEmpty()) {
            for (NTMapRegion region : mAnnotationPaletteMap.keySet()) {
                mAnnotationPaletteMap.get(region).setModifyIconPaint(zoneType.label, symbolPaint);
            }
            invalidate();
        }
    }

    /**
     * Combines the two codes with a bitwise OR, so codes 1 and 2 give mode 3. The result is stored
     * for later loads and applied to every held palette.
     */
    public synchronized void setPaletteTypeMode(MapMode colorMode, DisplayMode symbolMode) {
        int symbolModeCode = symbolMode.getCode();
        int colorModeCode = colorMode.getCode();
        int mode = symbolModeCode | colorModeCode;

        mLatestPaletteMode = mode;
        for (NTPaletteInfo info : mCurrentPaletteMap.values()) {
            setModeToPalette(info.getPalette(), mode);
        }
        for (INTNvPalette mapTilePalette : mMapTilePaletteMap.values()) {
            setModeToPalette(mapTilePalette, mode);
        }
        for (INTNvPalette annotationPalette : mAnnotationPaletteMap.values()) {
            setModeToPalette(annotationPalette, mode);
        }
        invalidate();
    }

    /**
     * Runs the base camera update before the palette work. Because the method is synchronized, the
     * lock is held through updatePalette, so the synchronized setters wait for it to finish.
     */
    @Override
    public synchronized void updateCamera(RenderContext gl, RenderEnv env) {
        super.updateCamera(gl, env);
        updatePalette(gl, env);
    }
}
