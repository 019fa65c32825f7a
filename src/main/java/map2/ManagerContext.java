package map2;

import android.content.Context;

import app.galderel.DatumSettings;
import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.INTTileGroupLoader;
import com.sysazo.components.map3.render.manager.map.NTMapManager;
import com.sysazo.components.map3.render.manager.overlay.NTOverlayManager;
import com.sysazo.components.map3.render.manager.tile.NTTileManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;
import com.sysazo.components.map3.options.access.loader.NTPendingPaletteLoader;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager;
import com.sysazo.components.map3.render.manager.rainfallgardation.NTRainfallGradationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import data.DataManager;

import depthlayer.SnowDepthLayer;

import alongline.AnnotationAlongLineLayer;

import building.BuildingLayer;

import indoor.IndoorLayer;

import layer.Overlay;
import layer.RainfallGradationLayer;
import layer.TemperatureLayer;
import layer.ThunderLayer;
import layer.UvRaysLayer;
import layer.RoadsideTree3DLayer;
import layer.RoadsideTreeLineLayer;
import layer.WindblowLayer;

import markannotation.MarkAnnotationLayer;

import noteannotation.NoteAnnotationLayer;

import onewayannotation.OneWayAnnotationLayer;

import openedroad.OpenedRoadLayer;

import palettetype.PaletteType;

import road.RoadLayer;

import map.landmark.LandmarkLayer;
import map.rainfall.RainfallLayer;

/**
 * The map engine's side of the data managers: it holds the managers and the data layers they fill,
 * tells each manager of every frame's camera and of the map's life cycle, and passes their requests
 * for a new frame on to the map.
 */
public class ManagerContext {

    /**
     * The data layers, made on first use and drawn in the order made, after the managers have
     * updated them.
     */
    public class LayerManager {
        private final List<Overlay> layers = new ArrayList<>();
        private ThunderLayer thunderLayer;
        private UvRaysLayer uvRaysLayer;
        private TemperatureLayer temperatureLayer;
        private WindblowLayer windblowLayer;
        private OneWayAnnotationLayer oneWayAnnotationLayer;
        private OpenedRoadLayer openedRoadLayer;
        private SnowDepthLayer snowDepthLayer;
        private RainfallGradationLayer rainfallGradationLayer;
        private RoadsideTreeLineLayer roadsideTreeLineLayer;
        private RoadsideTree3DLayer roadsideTree3DLayer;

        public synchronized ThunderLayer getThunderLayer() {
            if (thunderLayer == null) {
                thunderLayer = add(new ThunderLayer(renderEnv));
            }
            return thunderLayer;
        }

        public synchronized UvRaysLayer getUvRaysLayer() {
            if (uvRaysLayer == null) {
                uvRaysLayer = add(new UvRaysLayer(renderEnv));
            }
            return uvRaysLayer;
        }

        public synchronized TemperatureLayer getTemperatureLayer() {
            if (temperatureLayer == null) {
                temperatureLayer = add(new TemperatureLayer(renderEnv));
            }
            return temperatureLayer;
        }

        public synchronized WindblowLayer getWindblowLayer() {
            if (windblowLayer == null) {
                windblowLayer = add(new WindblowLayer(renderEnv));
            }
            return windblowLayer;
        }

        // The layers the palette styles: the map's own (drawn in its layer list), and the one-way
        // annotation and opened road layers, which the map's list does not hold.

        public AnnotationAlongLineLayer getAnnotationAlongLineLayer() {
            return renderEnv.getLayerProvider().getRouteLayer();
        }

        public NoteAnnotationLayer getNoteAnnotationLayer() {
            return renderEnv.getLayerProvider().getOverlayLayer();
        }

        public MarkAnnotationLayer getMarkAnnotationLayer() {
            return renderEnv.getLayerProvider().getRegionLayer();
        }

        public synchronized OneWayAnnotationLayer getOneWayAnnotationLayer() {
            if (oneWayAnnotationLayer == null) {
                oneWayAnnotationLayer = add(new OneWayAnnotationLayer(context, renderEnv));
            }
            return oneWayAnnotationLayer;
        }

        public synchronized OpenedRoadLayer getOpenedRoadLayer() {
            if (openedRoadLayer == null) {
                openedRoadLayer = add(new OpenedRoadLayer(renderEnv));
            }
            return openedRoadLayer;
        }

        /** The interactive indoor layer, drawn under the buildings. */
        public IndoorLayer getIndoorAreaLayer() {
            return renderEnv.getLayerProvider().getMarkerSetLayer();
        }

        /** The indoor layer the floor shown is read from, drawn over the annotations. */
        public IndoorLayer getIndoorShapeLayer() {
            return renderEnv.getLayerProvider().getSignLayer();
        }

        /** The indoor layer in overlay mode (the floor's parts). */
        public IndoorLayer getIndoorPartsLayer() {
            return renderEnv.getLayerProvider().getRoadLayer();
        }

        public BuildingLayer getBuildingLayer() {
            return renderEnv.getLayerProvider().getBuildingLayer();
        }

        public RoadLayer getRoadLayer() {
            return renderEnv.getLayerProvider().getLabelLayer();
        }

        public synchronized SnowDepthLayer getSnowDepthLayer() {
            if (snowDepthLayer == null) {
                snowDepthLayer = add(new SnowDepthLayer(renderEnv));
            }
            return snowDepthLayer;
        }

        /** The map's rainfall layer (drawn in the map's own layer list). */
        public RainfallLayer getRainfallLayer() {
            return renderEnv.getLayerProvider().getAreaLayer();
        }

        public synchronized RainfallGradationLayer getRainfallGradationLayer() {
            if (rainfallGradationLayer == null) {
                rainfallGradationLayer = add(new RainfallGradationLayer(renderEnv));
            }
            return rainfallGradationLayer;
        }

        public synchronized RoadsideTreeLineLayer getRoadsideTreeLineLayer() {
            if (roadsideTreeLineLayer == null) {
                roadsideTreeLineLayer = add(new RoadsideTreeLineLayer(renderEnv));
            }
            return roadsideTreeLineLayer;
        }

        public synchronized RoadsideTree3DLayer getRoadsideTree3DLayer() {
            if (roadsideTree3DLayer == null) {
                roadsideTree3DLayer = add(new RoadsideTree3DLayer(renderEnv));
            }
            return roadsideTree3DLayer;
        }

        /** The map's landmark layer (drawn in the map's own layer list; its rectangles go to the building layer). */
        public LandmarkLayer getLandmarkLayer() {
            return renderEnv.getLayerProvider().getLinkLayer();
        }

        /** The map's congestion and fine traffic layers (drawn in the map's own layer list). */
        public app.traffic2.TrafficCongestionOverlay getTrafficCongestionLayer() {
            return renderEnv.getLayerProvider().getFigureLayer();
        }

        public traffic.fine.PerspectiveFineLayer getTrafficFineLayer() {
            return renderEnv.getLayerProvider().getBitmapLayer();
        }

        /** The map's image label layer and road regulation layer (drawn in the map's own layer list). */
        public maplabel.OverlayLayer getImageLabelLayer() {
            return renderEnv.getLayerProvider().getTextSetLayer();
        }

        public roadlayer.RoadRegulationLayer getRoadRegulationLayer() {
            return renderEnv.getLayerProvider().getIconLayer();
        }

        private <T extends Overlay> T add(T layer) {
            layers.add(layer);
            return layer;
        }

        synchronized void render(RenderContext renderContext, RenderEnv env) {
            for (Overlay layer : layers) {
                layer.render2(renderContext, env);
            }
        }

        synchronized void destroy() {
            for (Overlay layer : layers) {
                layer.onDestroy();
            }
        }
    }

    /** What the palette manager asks of the map: whether replaced palettes are to be kept rather than destroyed. */
    public interface PaletteListener {
        boolean shouldKeepPalette();
    }

    /** The palette type the map starts in (the map options' defaults); the map controller sets it on the palette manager. */
    public PaletteType getPaletteType() {
        return new PaletteType(TrafficUtils.MapMode.NORMAL, TrafficUtils.DisplayMode.DAY);
    }

    private final Context context;
    private final RenderEnv renderEnv;
    private final NTMapAccess access;
    private final boolean noTile;
    private final DatumSettings datumSettings;
    private final LayerManager layerManager = new LayerManager();
    private final List<NTAbstractGLManager> managers = new CopyOnWriteArrayList<>();
    private final DataManager dataManager = new DataManager();
    private NTMapAnnotationManager annotationManager;
    private NTPaletteManager paletteManager;

    public ManagerContext(Context context, RenderEnv renderEnv, NTMapAccess access, boolean noTile,
            DatumSettings datumSettings) {
        this.context = context;
        this.renderEnv = renderEnv;
        this.access = access;
        this.noTile = noTile;
        this.datumSettings = datumSettings;
    }

    /** The lettering's manager, made and registered on first use. */
    public synchronized NTMapAnnotationManager getAnnotationManager() {
        if (annotationManager == null) {
            annotationManager = new NTMapAnnotationManager(this);
            addManager(annotationManager);
        }
        return annotationManager;
    }

    /** The palettes' manager, made and registered on first use. */
    public synchronized NTPaletteManager getPaletteManager() {
        if (paletteManager == null) {
            paletteManager = new NTPaletteManager(this, new NTPendingPaletteLoader());
            addManager(paletteManager);
        }
        return paletteManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    /** The registered rainfall manager, or null when none is registered. */
    public NTRainfallManager getRainfallManager() {
        return findManager(NTRainfallManager.class);
    }

    /** The registered rainfall gradation manager, or null when none is registered. */
    public NTRainfallGradationManager getRainfallGradationManager() {
        return findManager(NTRainfallGradationManager.class);
    }

    private <T extends NTAbstractGLManager> T findManager(Class<T> type) {
        for (NTAbstractGLManager manager : managers) {
            if (type.isInstance(manager)) {
                return type.cast(manager);
            }
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    public RenderEnv getRenderEnv() {
        return renderEnv;
    }

    public NTMapAccess getAccess() {
        return access;
    }

    public DatumSettings getDatumSettings() {
        return datumSettings;
    }

    /** Tells the receiver of each dispatch of the action on the app's event bus, until unregistered. */
    public void registerReceiver(app.event.EventBus.Subscriber receiver, app.event.DateUpdateActions action) {
        app.event.EventBus.getInstance().register(receiver, action);
    }

    public void unregisterReceiver(app.event.EventBus.Subscriber receiver) {
        app.event.EventBus.getInstance().unregister(receiver);
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    /**
     * Registers a manager; it is set up once the map's layers exist (at once when they already do)
     * and from then on follows every frame.
     */
    public synchronized void addManager(NTAbstractGLManager manager) {
        if (prepared) {
            manager.init();
        }
        managers.add(manager);
    }

    public void removeManager(NTAbstractGLManager manager) {
        if (managers.remove(manager)) {
            manager.onDestroy();
        }
    }

    /** A frame asked for while a frame is drawn is asked for once that frame is finished. */
    public void requestRender() {
        synchronized (this) {
            if (inFrame) {
                frameRequested = true;
                return;
            }
        }
        renderEnv.requestRender();
    }

    /** One frame: every manager sees the camera of this frame, then the data layers draw. */
    public void render(RenderContext renderContext, RenderEnv env) {
        for (NTAbstractGLManager manager : managers) {
            manager.updateCamera(renderContext, env);
        }
        layerManager.render(renderContext, env);
    }

    public void start() {
        for (NTAbstractGLManager manager : managers) {
            manager.onStart();
        }
    }

    public void resume() {
        for (NTAbstractGLManager manager : managers) {
            manager.onResume();
        }
    }

    public void pause() {
        for (NTAbstractGLManager manager : managers) {
            manager.onPause();
        }
    }

    public void stop() {
        for (NTAbstractGLManager manager : managers) {
            manager.onStop();
        }
    }

    public void unload() {
        for (NTAbstractGLManager manager : managers) {
            manager.onUnload();
        }
    }

    public void destroy() {
        for (NTAbstractGLManager manager : managers) {
            manager.onDestroy();
        }
        managers.clear();
        layerManager.destroy();
    }

    // ---- what the map engine (MapView2) asks of it ----

    /** The loaders the engine's map layers read their data through. */
    public static class Loaders {
        private final NTNvHeapMeshLoader meshLoader = new NTNvHeapMeshLoader(64);

        public NTNvHeapMeshLoader getMeshLoader() {
            return meshLoader;
        }
    }

    private final Loaders loaders = new Loaders();
    /** The map access serves no indoor maps here: no mesh has indoor floors. */
    private final INTMapIndoorLoader indoorLoader = meshName -> new NTFloorData[0];
    private volatile boolean prepared;
    private boolean inFrame;
    private boolean frameRequested;

    public INTMapIndoorLoader getIndoorLoader() {
        return indoorLoader;
    }

    public Loaders getLoaders() {
        return loaders;
    }

    /** The raster tile groups the map access serves; null when it serves none. */
    public INTTileGroupLoader getTileGroupLoader() {
        return access.getTileGroupLoader();
    }

    /** The map's layers all exist: the managers registered so far are set up. */
    public synchronized void prepare() {
        prepared = true;
        for (NTAbstractGLManager manager : managers) {
            manager.init();
        }
    }

    public synchronized void prepareFrame() {
        inFrame = true;
        frameRequested = false;
    }

    public void finishFrame() {
        boolean requested;
        synchronized (this) {
            inFrame = false;
            requested = frameRequested;
        }
        if (requested) {
            renderEnv.requestRender();
        }
    }

    // ---- the managers the map controller sets up, made and registered on first use ----

    private NTMapManager mapManager;
    private NTTileManager tileManager;
    private NTOverlayManager overlayManager;

    public synchronized NTMapManager getMapManager() {
        if (mapManager == null) {
            mapManager = new NTMapManager(this);
            addManager(mapManager);
        }
        return mapManager;
    }

    public synchronized NTTileManager getTileManager() {
        if (tileManager == null) {
            tileManager = new NTTileManager(this);
            addManager(tileManager);
        }
        return tileManager;
    }

    public synchronized NTOverlayManager getOverlayManager() {
        if (overlayManager == null) {
            overlayManager = new NTOverlayManager(this);
            addManager(overlayManager);
        }
        return overlayManager;
    }
}
