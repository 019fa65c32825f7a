/*
 * Builds and owns a GL map view: two cameras, tile bookkeeping, fog, indoor data and a long,
 * ordered stack of overlay layers, each given this object as its RenderEnv. The constructor
 * creates every layer, appends the layers to layerGroup in draw order and then prepares the
 * engine. onDrawFrame draws only after updateCamera has set a camera and startRendering has run.
 * Each frame then refreshes the mesh arrays, runs the engine, sets fog and blending, renders
 * layerGroup and serves pending screenshot callbacks. Map queries are forwarded to the current
 * MapControl, and onDrawFrame and the lifecycle methods synchronize on this object.
 */
package map2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import app.render.gl.BlendFactor;
import app.render.gl.BlendMode;
import app.render.gl.RenderContext;
import app.galderel.DatumSettings;
import app.galderel.TileCoordinate;
import app.event.EventBus;
import app.event.TileManager;
import app.event.TouchEvent;
import app.render.sprite.BitmapUtil;
import app.render.sprite.IconOptions;
import app.traffic.TrafficUtils;
import app.overlay.CircleOverlay;
import app.mapcontrol.MapApi;
import map.control.LayerProvider;
import map.control.OverlayController;
import map.control.ProjectionHelper;
import map.control.RenderReadiness;
import map.landmark.LandmarkLayer;
import indoor.IndoorLayer;
import indoor.IndoorManager;
import surface.SurfaceLayer;
import route.RouteLayer;
import nav.NavLayer;
import control.ControlLayer;
import app.traffic2.TrafficCongestionOverlay;
import screen.ScreenLayer;
import shadow.ShadowLayer;
import roadlayer.RoadRegulationLayer;
import status.StatusLayer;
import traffic.fine.PerspectiveFineLayer;
import heading.HeadingLayer;
import app.map.typhoon.TyphoonLayer;
import zoom.ZoomLayer;
import place.PlaceLayer;
import thunder.ThunderLayer;
import app.weather.WeatherLayer;
import guide.GuideLayer;
import arrow.ArrowLayer;
import map.rainfall.RainfallLayer;
import sign.SignLayer;
import annotation.AnnotationLayer;
import app.marker.MarkerLayer;
import maplabel.OverlayLayer;
import maplabel.LabelLayer;
import popup.PopupLayer;
import grid.GridLayer;
import building.BuildingLayer;
import app.tiles.TileOutlineOverlay;
import app.tiles.TileTextureOverlay;
import road.RoadLayer;
import bubble.BubbleLayer;
import color.ColorLayer;
import symbol.SymbolLayer;
import brasatec.BrasaTecLayer;
import boundary.BoundaryLayer;
import tilelabel.TileLabelLayer;
import contour.ContourLayer;
import terrain.TerrainLayer;
import hazard.HazardLayer;
import cross.CrossLayer;
import app.layers.LayerGroup;
import app.layers.TileLayer;
import layer.OverlayGroup;
import poi.PoiLayer;
import poi.PoiSourceLayer;
import map.trail.TrailLayer;
import noteannotation.NoteAnnotationLayer;
import onewayannotation.OneWayAnnotationLayer;
import markannotation.MarkAnnotationLayer;
import theme.ThemeLayer;
import theme.MapTheme;
import filter.FilterLayer;
import app.label.MapSpotLetteringLayer;
import alongline.AnnotationAlongLineLayer;
import animation.Animation2;

import java.nio.IntBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView2 extends BaseMapView implements RenderEnv {
    /**
     * Mesh codes for the current camera, recomputed near the start of each drawn frame; the field
     * is null until the first frame is drawn.
     */
    private String[] meshArray;
    /**
     * Follows the same timing as meshArray, but is computed by calcDrawRectMeshArray.
     */
    private String[] drawRectMeshArray;
    /**
     * Set by updateCamera and never cleared here. Together with rendering it gates onDrawFrame.
     */
    private boolean viewReady = false;
    /**
     * Set by startRendering and cleared by stopRendering; both methods are synchronized like
     * onDrawFrame, so the flag only changes between frames.
     */
    private boolean rendering = false;
    /**
     * Pending capture requests; the copy-on-write list lets dispatchCaptures remove each entry
     * while iterating over the list.
     */
    private List<MapApi.CaptureCallback> captureCallbacks = new CopyOnWriteArrayList<>();

    private final DatumSettings datumProvider;
    private final MapCamera mapCamera;
    /**
     * Scratch camera for datum conversion in getWgs84MeshArray and getTokyoMeshArray, so the
     * conversion never moves mapCamera itself.
     */
    private final MapCamera tempCamera;
    private final TileManager tileManager;
    /**
     * Starts as the empty implementation, so the delegating calls in this class do not hit null
     * before setMapControl is called.
     */
    private MapControl mapControl;
    private LayerProvider layerProvider;
    private ProjectionHelper projectionHelper;
    private OverlayController overlayController;
    private final RenderReadiness renderReadiness;
    private ManagerContext mapEngine;
    /**
     * Returned by getIconOptions; unloaded in onUnload and destroyed in onDestroy.
     */
    private final IconOptions gestureState;
    private final FogController fogController;
    private final IndoorManager indoorManager;

    /**
     * Shared by the postal code, note annotation, spot lettering and along-line layers, and
     * cleared near the start of every drawn frame.
     */
    private final NTNvPolygonReductor polygonReductor;

    /**
     * Shared with the postal code, note annotation and mark annotation layers and with every tile
     * group layer; its b() is called once per drawn frame.
     */
    private final com.sysazo.components.map3.util.b_2 drawUtil;

    // ======================================================
    // Layers
    // ======================================================

    private CircleOverlay circleOverlay;
    private SurfaceLayer surfaceLayer;
    private RouteLayer routeLayer;
    private NavLayer navLayer;
    /**
     * Two ControlLayer instances exist: this one is added before topGroup, and controlLayer2 is
     * added much later, after the cross layer.
     */
    private ControlLayer controlLayer1;
    private TrafficCongestionOverlay trafficCongestionOverlay;
    private ScreenLayer screenLayer;
    private ShadowLayer shadowLayer;
    private RoadRegulationLayer roadRegulationLayer;
    private StatusLayer statusLayer;
    private PerspectiveFineLayer perspectiveFineLayer;
    private HeadingLayer headingLayer;
    private TyphoonLayer typhoonLayer;
    private ZoomLayer zoomLayer;
    private PlaceLayer placeLayer;
    private ThunderLayer thunderLayer;
    private LandmarkLayer landmarkLayer;
    private WeatherLayer weatherLayer;
    private GuideLayer guideLayer;
    private ArrowLayer arrowLayer;
    private RainfallLayer rainfallLayer;
    private SignLayer signLayer;
    private AnnotationLayer annotationLayer;
    private MarkerLayer markerLayer;
    private app.models.MarkerLayer modelMarkerLayer;
    private OverlayLayer overlayLayer;
    private LabelLayer labelLayer;
    private com.sysazo.components.map3.render.layer.figure.FigureLayer figureLayer;
    private com.sysazo.components.map3.render.layer.figure.FigureLayer figureLayer2;
    private GridLayer gridLayer;
    private PopupLayer popupLayer;
    private com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaLayer postalCodeAreaLayer;
    private BuildingLayer buildingLayer;
    private TileOutlineOverlay tileOutlineOverlay;
    private RoadLayer roadLayer;
    private BubbleLayer bubbleLayer;
    private ColorLayer colorLayer;
    private SymbolLayer symbolLayer;
    private BrasaTecLayer brasaTecLayer;
    private BoundaryLayer boundaryLayer;
    private TileLabelLayer tileLabelLayer;
    private ContourLayer contourLayer;
    private TerrainLayer terrainLayer;
    private HazardLayer hazardLayer;
    private CrossLayer crossLayer;

    /**
     * Three layers read one floor source at different depths. indoorLayer1 is added early and
     * stays interactive. indoorLayer2 and indoorLayer3 are non-interactive, and indoorLayer3 is
     * also in overlay mode.
     */
    private IndoorLayer indoorLayer1;
    private IndoorLayer indoorLayer2;
    private IndoorLayer indoorLayer3;

    // Map layers
    private final OverlayGroup topGroup;
    /**
     * topGroup and middleGroup both contain surfaceLayer, so a single layerGroup pass reaches it
     * twice. overRouteGroup and underRouteGroup hold the traffic congestion and screen layers,
     * which the route listener moves between the two groups.
     */
    private final OverlayGroup middleGroup;
    private final OverlayGroup overRouteGroup;
    private final OverlayGroup underRouteGroup;

    // Object layers
    private app.mapoverlay.OverlayLayer widgetOverlayLayer;
    private PoiLayer poiLayer;
    private PoiSourceLayer poiSourceLayer;
    private TrailLayer trailLayer;
    private final TileTextureOverlay tileTextureOverlay;
    private final OneWayAnnotationLayer oneWayAnnotationLayer;
    private final NoteAnnotationLayer noteAnnotationLayer;
    private final MarkAnnotationLayer markAnnotationLayer;
    private final ThemeLayer themeLayer;
    private FilterLayer filterLayer;
    private MapSpotLetteringLayer spotLetteringLayer;
    private AnnotationAlongLineLayer annotationAlongLineLayer;
    private LayerGroup groupLayer;

    // Map layers
    private final OverlayGroup layerGroup; // Send to rendering
    private ControlLayer controlLayer2;

    /**
     * The construction order matters. mapEngine must exist before the indoor manager and the
     * building and road layers, because they take its loaders. indoorManager must exist before the
     * indoor layers, and the note and mark annotation layers before the layers that take their
     * shared data.
     */
    public MapView2(Context context, NTMapAccess access, boolean noTile, DatumSettings datumProvider) {
        super(context);

        this.datumProvider = datumProvider;
        this.mapCamera = new MapCamera();
        this.tempCamera = new MapCamera();

        this.tileManager = new TileManager();

        mapControl = new MapControl.EmptyMapControl();
        layerProvider = new LayerProvider(this);
        projectionHelper = createTouchListener();
        overlayController = createRouteListener();
        renderReadiness = new RenderReadiness();

        mapEngine = new ManagerContext(context, this, access, noTile, datumProvider);

        gestureState = new IconOptions();

        fogController = createFogController();
        indoorManager = createIndoorManager(context, mapEngine.getIndoorLoader());

        polygonReductor = new NTNvPolygonReductor();

        drawUtil = new com.sysazo.components.map3.util.b_2();

        // ======================================================
        // Layers
        // ======================================================

        circleOverlay = new CircleOverlay(context, this);
        surfaceLayer = new SurfaceLayer(context, this);
        routeLayer = new RouteLayer(this);
        navLayer = new NavLayer(context, this);
        controlLayer1 = new ControlLayer(context, this);
        controlLayer2 = new ControlLayer(context, this);
        trafficCongestionOverlay = new TrafficCongestionOverlay(context, this);
        screenLayer = new ScreenLayer(context, this);
        shadowLayer = new ShadowLayer(context, this);
        roadRegulationLayer = new RoadRegulationLayer(context, this);
        statusLayer = new StatusLayer(context, this);
        perspectiveFineLayer = new PerspectiveFineLayer(this);
        headingLayer = new HeadingLayer(this);
        typhoonLayer = new TyphoonLayer(context, this);
        zoomLayer = new ZoomLayer(context, this);
        placeLayer = new PlaceLayer(context, this);
        thunderLayer = new ThunderLayer(context, this);
        // Several callbacks built in this constructor refer to fields assigned further down. Each
        // one reads those fields only when it fires, not when it is created.
        landmarkLayer = createCompass(context);
        weatherLayer = new WeatherLayer(context, this);
        guideLayer = new GuideLayer(context, this);
        arrowLayer = new ArrowLayer(context, this);
        rainfallLayer = new RainfallLayer(context, this);
        signLayer = new SignLayer(this);
        annotationLayer = new AnnotationLayer(context, this);
        markerLayer = new MarkerLayer(context, this);
        modelMarkerLayer = new app.models.MarkerLayer(context, this);
        overlayLayer = new OverlayLayer(context, this);
        labelLayer = new LabelLayer(context, this);
        figureLayer = new com.sysazo.components.map3.render.layer.figure.FigureLayer(context, this);
        figureLayer2 = new com.sysazo.components.map3.render.layer.figure.FigureLayer(context, this);
        gridLayer = new GridLayer(context, this);
        postalCodeAreaLayer = new com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaLayer(context, this, polygonReductor, drawUtil);
        popupLayer = new PopupLayer(context, this);

        buildingLayer = new BuildingLayer(mapEngine.getLoaders().getMeshLoader(), this);
        tileOutlineOverlay = new TileOutlineOverlay(this);
        roadLayer = new RoadLayer(mapEngine.getLoaders().getMeshLoader(), this);
        bubbleLayer = new BubbleLayer(context, this);
        colorLayer = new ColorLayer(context, this);
        symbolLayer = new SymbolLayer(context, this);
        brasaTecLayer = new BrasaTecLayer(context, this);
        boundaryLayer = new BoundaryLayer(context, this);
        tileLabelLayer = new TileLabelLayer(context, this);
        contourLayer = new ContourLayer(context, this);
        terrainLayer = new TerrainLayer(context, this);
        hazardLayer = new HazardLayer(context, this);
        crossLayer = new CrossLayer(this, context);

        indoorLayer1 = new IndoorLayer(indoorManager.getFloorSource(), this);
        indoorLayer2 = new IndoorLayer(indoorManager.getFloorSource(), this);
        indoorLayer3 = new IndoorLayer(indoorManager.getFloorSource(), this);
        indoorLayer3.setOverlayMode(true);

        // Map layers
        topGroup = new OverlayGroup();
        middleGroup = new OverlayGroup();
        overRouteGroup = new OverlayGroup();
        underRouteGroup = new OverlayGroup();

        // Object layers
        widgetOverlayLayer = new app.mapoverlay.OverlayLayer(this);
        poiLayer = new PoiLayer(this);
        poiSourceLayer = new PoiSourceLayer(this);
        trailLayer = new TrailLayer(this);

        middleGroup.setInteractive(false);
        indoorLayer2.setInteractive(false);
        indoorLayer3.setInteractive(false);

        tileTextureOverlay = new TileTextureOverlay(context, this);
        oneWayAnnotationLayer = new OneWayAnnotationLayer(context, this);
        noteAnnotationLayer = new NoteAnnotationLayer(context, this, polygonReductor, drawUtil);
        // markAnnotationLayer shares the note layer's notes, and the along-line layer reads the
        // label sets of both layers, so these three must be built in this order.
        markAnnotationLayer = new MarkAnnotationLayer(context, this, noteAnnotationLayer.getSharedNotes(), drawUtil);
        themeLayer = new ThemeLayer(context, this);
        filterLayer = new FilterLayer(context, this);
        spotLetteringLayer = new MapSpotLetteringLayer(this, polygonReductor);
        annotationAlongLineLayer = new AnnotationAlongLineLayer(context, this, polygonReductor, noteAnnotationLayer.getNoteLabels(), markAnnotationLayer.getMarkLabels());

        groupLayer = new LayerGroup(this);
        // With no tile group loader, groupLayer stays empty. Otherwise one TileLayer is added for
        // each key name, and all of them share drawUtil.
        if (mapEngine.getTileGroupLoader() != null) {
            for (String tileGroupName : mapEngine.getTileGroupLoader().getKeyNameList()) {
                groupLayer.addChild(tileGroupName, new TileLayer(this, drawUtil));
            }
        }

        // Map layers, added in drawing order
        layerGroup = new OverlayGroup();
        // Adding order is drawing order: each entry is drawn after the ones added before it, from
        // the tile texture first to the widget overlay last.
        layerGroup.addOverlay(tileTextureOverlay);
        layerGroup.addOverlay(groupLayer);
        layerGroup.addOverlay(boundaryLayer);
        layerGroup.addOverlay(roadLayer);
        layerGroup.addOverlay(statusLayer);
        layerGroup.addOverlay(oneWayAnnotationLayer);
        layerGroup.addOverlay(themeLayer);
        layerGroup.addOverlay(indoorLayer1);
        layerGroup.addOverlay(filterLayer);
        layerGroup.addOverlay(circleOverlay);
        layerGroup.addOverlay(poiLayer);
        layerGroup.addOverlay(symbolLayer);
        layerGroup.addOverlay(shadowLayer);
        layerGroup.addOverlay(bubbleLayer);
        layerGroup.addOverlay(colorLayer);
        layerGroup.addOverlay(roadRegulationLayer);
        layerGroup.addOverlay(perspectiveFineLayer);
        layerGroup.addOverlay(underRouteGroup);
        layerGroup.addOverlay(controlLayer1);
        layerGroup.addOverlay(topGroup);
        // surfaceLayer is added to topGroup here and again to middleGroup further down.
        topGroup.addOverlay(surfaceLayer);
        layerGroup.addOverlay(navLayer);
        layerGroup.addOverlay(overRouteGroup);
        // These two layers start above the route; the route listener's onEvent can move them into
        // underRouteGroup.
        overRouteGroup.addOverlay(trafficCongestionOverlay);
        overRouteGroup.addOverlay(screenLayer);
        layerGroup.addOverlay(landmarkLayer);
        layerGroup.addOverlay(buildingLayer);
        layerGroup.addOverlay(poiSourceLayer);
        layerGroup.addOverlay(guideLayer);
        layerGroup.addOverlay(rainfallLayer);
        layerGroup.addOverlay(signLayer);
        layerGroup.addOverlay(arrowLayer);
        layerGroup.addOverlay(terrainLayer);
        layerGroup.addOverlay(hazardLayer);
        layerGroup.addOverlay(placeLayer);
        layerGroup.addOverlay(contourLayer);
        layerGroup.addOverlay(thunderLayer);
        layerGroup.addOverlay(annotationLayer);
        layerGroup.addOverlay(brasaTecLayer);
        layerGroup.addOverlay(tileLabelLayer);
        layerGroup.addOverlay(crossLayer);
        layerGroup.addOverlay(controlLayer2);
        layerGroup.addOverlay(figureLayer2);
        layerGroup.addOverlay(noteAnnotationLayer);
        layerGroup.addOverlay(markAnnotationLayer);
        layerGroup.addOverlay(annotationAlongLineLayer);
        layerGroup.addOverlay(postalCodeAreaLayer);
        layerGroup.addOverlay(indoorLayer2);
        layerGroup.addOverlay(middleGroup);
        middleGroup.addOverlay(surfaceLayer);
        layerGroup.addOverlay(indoorLayer3);
        layerGroup.addOverlay(headingLayer);
        layerGroup.addOverlay(routeLayer);
        layerGroup.addOverlay(figureLayer);
        layerGroup.addOverlay(spotLetteringLayer);
        layerGroup.addOverlay(labelLayer);
        layerGroup.addOverlay(overlayLayer);
        layerGroup.addOverlay(zoomLayer);
        layerGroup.addOverlay(typhoonLayer);
        layerGroup.addOverlay(weatherLayer);
        layerGroup.addOverlay(markerLayer);
        layerGroup.addOverlay(modelMarkerLayer);
        layerGroup.addOverlay(gridLayer);
        layerGroup.addOverlay(popupLayer);
        layerGroup.addOverlay(tileOutlineOverlay);
        layerGroup.addOverlay(trailLayer);
        layerGroup.addOverlay(widgetOverlayLayer);

        // Engine preparation is the last step, after every layer has been created and added.
        mapEngine.prepare();
    }

    private void onLayersReady() {
    }

    /**
     * Builds the landmark layer with a callback that passes each reported array of rectangles
     * straight to buildingLayer. buildingLayer is read when the callback runs; the constructor
     * assigns it after calling this method.
     */
    private LandmarkLayer createCompass(Context context) {
        return new LandmarkLayer(context, new LandmarkLayer.RectsListener() {
            @Override
            public void onRects(Rect[] rects) {
                buildingLayer.setRects(rects);
            }
        }, this);
    }

    /**
     * Adapts overlay events. A style update pushes the display mode into the fog controller, which
     * recomputes the fog color and, through its listener, updates the theme layer. fogController
     * is read when the callback runs; the constructor assigns it after this method returns.
     */
    private OverlayController createRouteListener() {
        return new OverlayController(this, new OverlayController.OverlayListener() {
            @Override
            public void onUpdate(TrafficUtils.MapMode mode, TrafficUtils.DisplayMode displayMode) {
                fogController.setDayNight(displayMode);
            }

            @Override
            public void onEvent(TrafficUtils.LayerPosition position) {
                // Takes the view's monitor, the same one onDrawFrame holds, so the two groups
                // never change in the middle of a frame.
                synchronized (MapView2.this) {
                    // Removal comes first and each addition is guarded by hasOverlay, so repeated
                    // events leave both layers only in the target group and never add them twice.
                    if (position == TrafficUtils.LayerPosition.OVER_ROUTE_LAYER) {
                        underRouteGroup.removeOverlay(trafficCongestionOverlay);
                        underRouteGroup.removeOverlay(screenLayer);

                        if (!overRouteGroup.hasOverlay(trafficCongestionOverlay)) {
                            overRouteGroup.addOverlay(trafficCongestionOverlay);
                        }
                        if (!overRouteGroup.hasOverlay(screenLayer)) {
                            overRouteGroup.addOverlay(screenLayer);
                        }
                    } else {
                        // Every other position, including null, moves both layers below the route.
                        overRouteGroup.removeOverlay(trafficCongestionOverlay);
                        overRouteGroup.removeOverlay(screenLayer);

                        if (!underRouteGroup.hasOverlay(trafficCongestionOverlay)) {
                            underRouteGroup.addOverlay(trafficCongestionOverlay);
                        }
                        if (!underRouteGroup.hasOverlay(screenLayer)) {
                            underRouteGroup.addOverlay(screenLayer);
                        }
                    }
                }
            }
        });
    }

    /**
     * Any update from the indoor manager triggers a map refresh through the current MapControl.
     */
    private IndoorManager createIndoorManager(Context context, INTMapIndoorLoader indoorLoader) {
        return new IndoorManager(context, indoorLoader, new IndoorManager.UpdateListener() {
            @Override
            public void onUpdate() {
                refresh();
            }
        });
    }

    /**
     * Each callback reads the mapControl field at call time, so a replacement made through
     * setMapControl takes effect on the next call. The callback names differ from their delegates:
     * zoomToIndex maps to getZoomLevelForScale, levelToScale to getMeshLevel and zoomToLevel to
     * getScaleForZoom.
     */
    private ProjectionHelper createTouchListener() {
        return new ProjectionHelper(this, new ProjectionHelper.ProjectionSource() {
            @Override
            public boolean isInside(float x, float y) {
                return mapControl.isInside(x, y);
            }

            @Override
            public void setCamera(Animation2 anim) {
                mapControl.addOverlay(anim);
            }

            @Override
            public int zoomToIndex(float zoomLevel) {
                return mapControl.getZoomLevelForScale(zoomLevel);
            }

            @Override
            public void addListener(TrafficUtils.MapMode mode, TrafficUtils.DisplayMode displayMode) {
                // applyStyle takes the display mode first, so the two arguments are swapped
                // relative to this method's parameters.
                mapControl.applyStyle(displayMode, mode);
            }

            @Override
            public NTGeoLocation getCenterLocation() {
                return mapControl.getCenterLocation();
            }

            @Override
            public int levelToScale(int level) {
                return mapControl.getMeshLevel(level);
            }

            @Override
            public PointF locationToScreen(NTGeoLocation location) {
                return mapControl.toScreenPoint(location);
            }

            @Override
            public float getMaxZoomLevel() {
                return mapControl.getMaxZoomLevel();
            }

            @Override
            public float getMinZoomLevel() {
                return mapControl.getMinZoomLevel();
            }

            @Override
            public NTGeoLocation screenToLocation(PointF screenPosition) {
                return mapControl.fromScreenPoint(screenPosition);
            }

            @Override
            public int zoomToLevel(float zoomLevel) {
                return mapControl.getScaleForZoom(zoomLevel);
            }

            @Override
            public PointF convertPoint(PointF position) {
                return mapControl.toGeoPointScreen(position);
            }
        });
    }

    // Reads the frame buffer and flips it vertically into a bitmap
    private Bitmap readFlippedBitmap(RenderContext rc, int width, int height) {
        // The flip writes into a second full-size buffer by absolute index. For example, with
        // width 3 and height 2, source index 1 (row 0, column 1) goes to (2 - 0 - 1) * 3 + 1 = 4,
        // which is row 1, column 1.
        IntBuffer intBuf = IntBuffer.allocate(width * height);
        IntBuffer pixBuf = IntBuffer.allocate(width * height);
        rc.readPixels(0, 0, width, height, intBuf);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixBuf.put((height - y - 1) * width + x, intBuf.get(y * width + x));
            }
        }
        // copyPixelsFromBuffer starts at the buffer's position, and the absolute put calls leave
        // that position at zero.
        Bitmap bmp = Bitmap.createBitmap(width, height, BitmapUtil.bitmapConfig);
        bmp.copyPixelsFromBuffer(pixBuf);
        return bmp;
    }

    /**
     * The listener pushes the palette into themeLayer and then refreshes. themeLayer is read when
     * the callback runs; the constructor assigns it after this method is called.
     */
    private FogController createFogController() {
        return new FogController(new FogController.FogColorListener() {
            @Override
            public void onFogColorChanged(MapTheme.Palette palette) {
                themeLayer.setTheme(palette);
                refresh();
            }
        });
    }

    /**
     * Called from onDrawFrame after every layer has been drawn, so the screenshot holds the
     * finished frame; the callbacks themselves run later on the main thread.
     */
    private synchronized void dispatchCaptures(RenderContext rc) {
        if (captureCallbacks.size() > 0) {
            // The frame is read once, at the camera's client size truncated to int, and that one
            // bitmap serves every callback.
            final Bitmap screenshot = readFlippedBitmap(rc, (int) mapCamera.getClientWidth(), (int) mapCamera.getClientHeight());
            // Index of the last callback. With three pending callbacks, total is 2: indexes 0 and
            // 1 get copies and index 2 gets the original bitmap.
            int total = captureCallbacks.size() - 1;
            int c = 0;
            for (final MapApi.CaptureCallback callback : captureCallbacks) {
                // Removing an entry while iterating is allowed because the copy-on-write iterator
                // walks a snapshot of the list.
                captureCallbacks.remove(callback);
                final boolean last = c == total;
                // A new main-thread Handler is made per callback; last is final, so each Runnable
                // keeps its own role.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the last callback receives the original bitmap, the others get copies
                        if (last) {
                            callback.onCaptured(screenshot);
                        } else {
                            callback.onCaptured(screenshot.copy(screenshot.getConfig(), true));
                        }
                    }
                });
                c++;
            }
        }
    }

    // Layer getters ============================================
    public ThunderLayer getThunderLayer() {return thunderLayer;}
    public TrafficCongestionOverlay getTrafficCongestionOverlay() {return trafficCongestionOverlay;}
    public PerspectiveFineLayer getPerspectiveFineLayer() {return perspectiveFineLayer;}
    public ScreenLayer getScreenLayer() {return screenLayer;}
    public BubbleLayer getBubbleLayer() {return bubbleLayer;}
    public TyphoonLayer getTyphoonLayer() {return typhoonLayer;}
    public ArrowLayer getArrowLayer() {return arrowLayer;}
    public WeatherLayer getWeatherLayer() {return weatherLayer;}
    public LayerGroup getGroupLayer() {return groupLayer;}
    public TileLabelLayer getTileLabelLayer() {return tileLabelLayer;}
    public BuildingLayer getBuildingLayer() {return buildingLayer;}
    public ColorLayer getColorLayer() {return colorLayer;}
    public BrasaTecLayer getBrasaTecLayer() {return brasaTecLayer;}
    public SymbolLayer getSymbolLayer() {return symbolLayer;}
    public ShadowLayer getShadowLayer() {return shadowLayer;}
    public GuideLayer getGuideLayer() {return guideLayer;}
    /**
     * Returns figureLayer2, the FigureLayer added earlier in the stack; getFigureLayer returns the
     * one added later.
     */
    public com.sysazo.components.map3.render.layer.figure.FigureLayer getMapNoteLayer() {return figureLayer2;}
    public ControlLayer getControlLayer1() {return controlLayer1;}
    public HazardLayer getHazardLayer() { return hazardLayer; }
    public TerrainLayer getTerrainLayer() {return terrainLayer;}
    public OverlayLayer getOverlayLayer() {return overlayLayer;}
    public IndoorLayer getIndoorLayer1() {return indoorLayer1;}
    public IndoorLayer getIndoorLayer3() {return indoorLayer3;}
    public IndoorLayer getIndoorLayer2() {return indoorLayer2;}
    public LandmarkLayer getLandmarkLayer() {return landmarkLayer;}
    public ManagerContext getManagers() {return mapEngine;}
    public MapSpotLetteringLayer getSpotLetteringLayer() {return spotLetteringLayer;}
    public TileTextureOverlay getTileTextureOverlay() {return tileTextureOverlay;}
    public MarkAnnotationLayer getMarkAnnotationLayer() {return markAnnotationLayer;}
    /**
     * Returns the model marker layer, which setUserLocation and setUserDirection update.
     */
    public app.models.MarkerLayer getUserLocationLayer() {return modelMarkerLayer;}
    public NavLayer getNavLayer() {return navLayer;}
    public AnnotationAlongLineLayer getAnnotationAlongLineLayer() {return annotationAlongLineLayer;}
    public NoteAnnotationLayer getNoteAnnotationLayer() {return noteAnnotationLayer;}
    public OneWayAnnotationLayer getOneWayAnnotationLayer() {return oneWayAnnotationLayer;}
    public BoundaryLayer getBoundaryLayer() {return boundaryLayer;}
    public com.sysazo.components.map3.render.layer.figure.FigureLayer getFigureLayer() {return figureLayer;}
    public ControlLayer getControlLayer2() { return controlLayer2; }
    public AnnotationLayer getAnnotationLayer() {return annotationLayer;}
    public com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaLayer getPostalCodeAreaLayer() {return postalCodeAreaLayer;}
    public SignLayer getSignLayer() {return signLayer;}
    public RainfallLayer getRainfallLayer() {return rainfallLayer;}
    public RoadLayer getRoadLayer() {return roadLayer;}
    public RoadRegulationLayer getRoadRegulationLayer() {return roadRegulationLayer;}
    public LabelLayer getLabelLayer() {return labelLayer;}
    public StatusLayer getStatusLayer() {return statusLayer;}
    public PoiSourceLayer getPoiSourceLayer() {return poiSourceLayer;}
    public PoiLayer getPoiLayer() {return poiLayer;}
    public SurfaceLayer getSurfaceLayer() {return surfaceLayer;}
    public PopupLayer getScaleLayer() {return popupLayer;}
    public ZoomLayer getZoomLayer() {return zoomLayer;}
    public PlaceLayer getPlaceLayer() {return placeLayer;}
    public HeadingLayer getHeadingLayer() {return headingLayer;}
    public RouteLayer getMapLayerOverlay() {return routeLayer;}
    public ContourLayer getContourLayer() {return contourLayer;}

    // RenderEnv ================================================
    @Override public void refresh() {mapControl.refresh();}
    @Override public MapCamera getMapCamera() {return mapCamera;}
    /**
     * When the active datum is already WGS84, this returns the mesh array cached by the last
     * frame, which is null before the first frame. Otherwise it copies mapCamera into tempCamera,
     * converts only the location using the provider's datum mode and computes a fresh array,
     * leaving mapCamera untouched.
     */
    @Override public String[] getWgs84MeshArray() {
        String[] meshArray;
        if (this.datumProvider.getDatum().equals(NTDatum.WGS84)) {
            meshArray = this.meshArray;
        } else {
            this.tempCamera.set(this.mapCamera);
            this.tempCamera.setLocation(NTNvDatumUtil.toWgs84(this.tempCamera.getLocation(), this.datumProvider.getDatumMode()));
            meshArray = this.tempCamera.calcMeshArray();
        }
        return meshArray;
    }
    /**
     * Mirrors getWgs84MeshArray for the Tokyo datum; both methods overwrite the same tempCamera.
     */
    @Override public String[] getTokyoMeshArray() {
        String[] meshArray;
        if (this.datumProvider.getDatum().equals(NTDatum.TOKYO)) {
            meshArray = this.meshArray;
        } else {
            this.tempCamera.set(this.mapCamera);
            this.tempCamera.setLocation(NTNvDatumUtil.toTokyo(this.tempCamera.getLocation(), this.datumProvider.getDatumMode()));
            meshArray = this.tempCamera.calcMeshArray();
        }
        return meshArray;
    }
    @Override public String[] getDrawRectMeshArray() {return drawRectMeshArray;}
    @Override public String[] getMeshArray() {return meshArray;}
    @Override public List<TileCoordinate> getTileList() {return tileManager.getTileList();}
    @Override public DatumSettings getDatumSettings() {return datumProvider;}
    @Override public RenderReadiness getGestureState() {return renderReadiness;}
    @Override public IconOptions getIconOptions() {return gestureState;}
    @Override public OverlayController getOverlayController() {return overlayController;}
    @Override public ProjectionHelper getProjectionHelper() {return projectionHelper;}
    @Override public LayerProvider getLayerProvider() {return layerProvider;}
    /**
     * The selected floor is taken from indoorLayer2 alone.
     */
    @Override public NTFloorData getCurrentFloor() {return indoorLayer2.getSelectedFloor();}

    /**
     * Releases the engine, gestureState and layers, then calls onResize on the layer group with
     * the same context after everything is unloaded.
     */
    @Override
    protected synchronized void onUnload(RenderContext rc) {
        mapEngine.unload();

        gestureState.unload();
        layerGroup.onUnload();
        layerGroup.onResize(rc);
    }

    @Override
    protected synchronized void onSurfaceChanged(RenderContext rc, int width, int height) {
        refresh();
    }

    /**
     * super.onDestroy runs last, after the engine, layers, both cameras, the indoor manager and
     * the reductor are released. EventBus is a shared singleton, so clearing it here
     * reaches everything registered with it.
     */
    @Override
    public synchronized void onDestroy() {
        mapEngine.destroy();

        layerGroup.onDestroy();
        gestureState.destroy();
        mapCamera.destroy();
        tempCamera.destroy();

        indoorManager.destroy();
        polygonReductor.destroy();

        EventBus.getInstance().clear();

        super.onDestroy();
    }

    /**
     * Pauses the engine, the indoor manager and the symbol layer while holding the view's monitor,
     * so the pause cannot overlap a frame.
     */
    public synchronized void pause() {
        mapEngine.pause();

        indoorManager.pause();
        symbolLayer.pause();
    }

    public synchronized void resume() {
        mapEngine.resume();
    }

    /**
     * The flag is raised before the engine starts; onDrawFrame also still waits for updateCamera.
     */
    public synchronized void startRendering() {
        rendering = true;
        mapEngine.start();
    }

    /**
     * Stops the engine and clears the shared bitmap cache before lowering the flag; holding the
     * monitor means no frame runs in between.
     */
    public synchronized void stopRendering() {
        mapEngine.stop();
        BitmapUtil.getInstance().clearCache();

        rendering = false;
    }

    @Override
    protected synchronized void onDrawFrame(RenderContext rc) {
        // Both flags must be set. A frame before the first updateCamera, or outside startRendering
        // and stopRendering, draws nothing, not even the clear.
        if (viewReady && rendering) {
            // beginFrame and endFrame bracket the whole frame on renderReadiness, which is the
            // object getGestureState returns.
            renderReadiness.beginFrame(mapCamera);

            //=== Prepare ======================================

            tileManager.update(mapCamera, datumProvider);

            // The mesh arrays are refreshed before the engine renders, so getMeshArray and
            // getDrawRectMeshArray return this frame's values during engine rendering and layer
            // drawing.
            meshArray = mapCamera.calcMeshArray();
            drawRectMeshArray = mapCamera.calcDrawRectMeshArray();

            // The shared reductor is cleared and drawUtil's b() is called before the engine and
            // the layers use them.
            polygonReductor.clear();
            drawUtil.b();

            // Engine work runs prepareFrame, then render, then finishFrame; indoor meshes get this
            // frame's mesh array between render and finishFrame.
            mapEngine.prepareFrame();
            mapEngine.render(rc, this);

            // Indoor
            indoorManager.updateMeshes(meshArray);

            mapEngine.finishFrame();

            // Draw setup
            mapCamera.setProjectionPerspective();

            // Fog
            fogController.setGlColor(rc);
            // Fog is enabled only after mapCamera has been switched to perspective projection, and
            // it receives that camera.
            fogController.enableFog(rc, mapCamera);

            // The clear uses the fog color set just above, so areas that no layer covers show the
            // fog color.
            rc.clear(true, true, true);
            rc.setBlendMode(BlendMode.BLEND);
            // ONE with ONE_MINUS_SRC_ALPHA is the blend function for colors with premultiplied
            // alpha.
            rc.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);

            rc.flushCommands();

            //=== Draw ========================================

            layerGroup.render2(rc, this);

            onLayersReady();

            // Captures run after all layers are drawn, so a screenshot includes the whole map.
            dispatchCaptures(rc);

            renderReadiness.endFrame();
        }
    }

    /**
     * Touch and tap events go to the whole layer stack; the constructor marks middleGroup,
     * indoorLayer2 and indoorLayer3 as non-interactive.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return layerGroup.onTouchEvent(motionEvent);
    }

    public boolean onGestureEvent(TouchEvent touchEvent) {
        return layerGroup.onTap(touchEvent);
    }

    public void setTileTextureOption(int option) {
        tileTextureOverlay.setStyleId(option);
    }

    /**
     * A null argument would make refresh and every ProjectionSource callback throw
     * NullPointerException. The replacement is used from the next delegated call onward.
     */
    public void setMapControl(MapControl listener) {
        this.mapControl = listener;
    }

    /**
     * Triggers a fog color recompute. Once a day/night mode has also been set, the theme layer
     * gets the new palette and the map refreshes.
     */
    public void setMapTheme(MapTheme theme) {
        fogController.setFogSettings(theme);
    }

    public void setLayerVisibilities(Map<TrafficUtils.SnowCoverDepth, Integer> priorities) {
        zoomLayer.setPriorities(priorities);
    }

    public void updateCamera(NTNvCamera camera) {
        mapCamera.set(camera);
        viewReady = true; // Drawing starts only once a camera is set
    }

    /**
     * The scale is used as the circle overlay's radius.
     */
    public void setUserScale(float scale) {
        circleOverlay.setRadius(scale);
    }

    public void setUserDirection(float direction) {
        modelMarkerLayer.setBearing(direction);
    }

    /**
     * The same location goes to the model marker, the grid layer and the circle overlay.
     */
    public void setUserLocation(NTGeoLocation location) {
        modelMarkerLayer.setLocation(location);
        gridLayer.setLocation(location);
        circleOverlay.setLocation(location);
    }
}
