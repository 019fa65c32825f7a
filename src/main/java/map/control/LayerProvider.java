/*
 * Gives callers typed access to the layers owned by one MapView2. Every getter makes a single call
 * on the view passed to the constructor and returns its result unchanged. Nothing is cached or
 * checked, so each call reflects whatever the view returns at that moment. Several getter names
 * differ from the accessor they call, so the return type, not the name, tells which layer a caller
 * gets.
 */
package map.control;

import map2.MapView2;

import app.map.typhoon.TyphoonLayer;

/**
 * Provides access to all map layers via MapView2.
 */
public class LayerProvider {

    /**
     * Set once in the constructor and read by every getter; no getter replaces it.
     */
    private MapView2 layerSource;

    public LayerProvider(MapView2 view) {
        this.layerSource = view;
    }

    /**
     * Delegates to getScreenLayer, so the result is a screen.ScreenLayer whatever the getter name
     * suggests.
     */
    public screen.ScreenLayer getTrafficLayer() {
        return layerSource.getScreenLayer();
    }

    public com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaLayer getPostalCodeAreaLayer() {
        return layerSource.getPostalCodeAreaLayer();
    }

    public building.BuildingLayer getBuildingLayer() {
        return layerSource.getBuildingLayer();
    }

    /**
     * The area getter hands back the rainfall layer, and the label getter below hands back the
     * road layer; both go straight to the view.
     */
    public map.rainfall.RainfallLayer getAreaLayer() {
        return layerSource.getRainfallLayer();
    }

    public road.RoadLayer getLabelLayer() {
        return layerSource.getRoadLayer();
    }

    public roadlayer.RoadRegulationLayer getIconLayer() {
        return layerSource.getRoadRegulationLayer();
    }

    /**
     * Returns the view's map layer overlay typed as a route layer, while getCircleLayer below
     * returns the view's first control layer.
     */
    public route.RouteLayer getPolylineLayer() {
        return layerSource.getMapLayerOverlay();
    }

    public control.ControlLayer getCircleLayer() {
        return layerSource.getControlLayer1();
    }

    public poi.PoiLayer getMarkerLayer() {
        return layerSource.getPoiLayer();
    }

    public bubble.BubbleLayer getBalloonLayer() {
        return layerSource.getBubbleLayer();
    }

    public surface.SurfaceLayer getGeometryLayer() {
        return layerSource.getSurfaceLayer();
    }

    public place.PlaceLayer getLandmarkLayer() {
        return layerSource.getPlaceLayer();
    }

    public boundary.BoundaryLayer getBoundaryLayer() {
        return layerSource.getBoundaryLayer();
    }

    public status.StatusLayer getCongestionLayer() {
        return layerSource.getStatusLayer();
    }

    public thunder.ThunderLayer getTextLayer() {
        return layerSource.getThunderLayer();
    }

    /**
     * Returns the traffic congestion overlay; the view's own figure layer is reached through
     * getFigureSetLayer instead.
     */
    public app.traffic2.TrafficCongestionOverlay getFigureLayer() {
        return layerSource.getTrafficCongestionOverlay();
    }

    public traffic.fine.PerspectiveFineLayer getBitmapLayer() {
        return layerSource.getPerspectiveFineLayer();
    }

    public nav.NavLayer getRouteMarkLayer() {
        return layerSource.getNavLayer();
    }

    public guide.GuideLayer getModelLayer() {
        return layerSource.getGuideLayer();
    }

    /**
     * Returns the typhoon layer; no other getter here exposes it.
     */
    public TyphoonLayer getRenderer() {
        return layerSource.getTyphoonLayer();
    }

    public terrain.TerrainLayer getMeshLayer() {
        return layerSource.getTerrainLayer();
    }

    public app.weather.WeatherLayer getRasterLayer() {
        return layerSource.getWeatherLayer();
    }

    public tilelabel.TileLabelLayer getTileLayer() {
        return layerSource.getTileLabelLayer();
    }

    public app.layers.LayerGroup getCoreLayer() {
        return layerSource.getGroupLayer();
    }

    public alongline.AnnotationAlongLineLayer getRouteLayer() {
        return layerSource.getAnnotationAlongLineLayer();
    }

    /**
     * Calls the same view accessor as getBuildingLayer, so both getters return whatever the view's
     * getBuildingLayer returns.
     */
    public building.BuildingLayer getTrackLayer() {
        return layerSource.getBuildingLayer();
    }

    public poi.PoiSourceLayer getSpotLayer() {
        return layerSource.getPoiSourceLayer();
    }

    public brasatec.BrasaTecLayer getHighlightLayer() {
        return layerSource.getBrasaTecLayer();
    }

    public annotation.AnnotationLayer getAnnotationLayer() {
        return layerSource.getAnnotationLayer();
    }

    public arrow.ArrowLayer getFlowLayer() {
        return layerSource.getArrowLayer();
    }

    public heading.HeadingLayer getDirectionLayer() {
        return layerSource.getHeadingLayer();
    }

    /**
     * The type comes from MapView2's own getFigureLayer, so it changes whenever that signature
     * changes.
     */
    public com.sysazo.components.map3.render.layer.figure.FigureLayer getFigureSetLayer() {
        return layerSource.getFigureLayer();
    }

    public maplabel.LabelLayer getLabelSetLayer() {
        return layerSource.getLabelLayer();
    }

    public symbol.SymbolLayer getSymbolLayer() {
        return layerSource.getSymbolLayer();
    }

    public sign.SignLayer getIconSetLayer() {
        return layerSource.getSignLayer();
    }

    public maplabel.OverlayLayer getTextSetLayer() {
        return layerSource.getOverlayLayer();
    }

    /**
     * This getter and the next two each return one of the view's three indoor layers, calling
     * getIndoorLayer1, 2 and 3 in that order.
     */
    public indoor.IndoorLayer getMarkerSetLayer() {
        return layerSource.getIndoorLayer1();
    }

    public indoor.IndoorLayer getSignLayer() {
        return layerSource.getIndoorLayer2();
    }

    public indoor.IndoorLayer getRoadLayer() {
        return layerSource.getIndoorLayer3();
    }

    public map.landmark.LandmarkLayer getLinkLayer() {
        return layerSource.getLandmarkLayer();
    }

    public app.label.MapSpotLetteringLayer getGuideLayer() {
        return layerSource.getSpotLetteringLayer();
    }

    public app.tiles.TileTextureOverlay getPathLayer() {
        return layerSource.getTileTextureOverlay();
    }

    public markannotation.MarkAnnotationLayer getRegionLayer() {
        return layerSource.getMarkAnnotationLayer();
    }

    /**
     * Returns the user location layer, which is the same accessor OverlayController uses to reach
     * the floor data.
     */
    public app.models.MarkerLayer getStyleLayer() {
        return layerSource.getUserLocationLayer();
    }

    public zoom.ZoomLayer getCameraLayer() {
        return layerSource.getZoomLayer();
    }

    public noteannotation.NoteAnnotationLayer getOverlayLayer() {
        return layerSource.getNoteAnnotationLayer();
    }

    public color.ColorLayer getTileSetLayer() {
        return layerSource.getColorLayer();
    }

    public contour.ContourLayer getMeshSetLayer() {
        return layerSource.getContourLayer();
    }

    public hazard.HazardLayer getStationLayer() {
        return layerSource.getHazardLayer();
    }

}
