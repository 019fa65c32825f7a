package map.control;

import map2.MapView2;

import app.map.typhoon.TyphoonLayer;

/**
 * Provides access to all map layers via MapView2.
 */
public class LayerProvider {

    /**
     * The view is set once in the constructor, and this class never reassigns it.
     */
    private MapView2 layerSource;

    /**
     * A null view is not rejected here. The first getter call would then throw
     * NullPointerException.
     */
    public LayerProvider(MapView2 view) {
        this.layerSource = view;
    }

    /**
     * Every getter forwards one call to the view, with no caching and no null handling, so a null
     * from MapView2 reaches the caller unchanged.
     */
    public traffic.TrafficLayer getTrafficLayer() {
        return layerSource.getTrafficLayer();
    }

    /**
     * The return types are taken from MapView2 as they are; a getter's name does not fix the type
     * it returns.
     */
    public com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaLayer getPostalCodeAreaLayer() {
        return layerSource.getPostalCodeAreaLayer();
    }

    public structure.StructureLayer getBuildingLayer() {
        return layerSource.getBuildingLayer();
    }

    public map.rainfall.RainfallLayer getAreaLayer() {
        return layerSource.getAreaLayer();
    }

    public road.RoadLayer getLabelLayer() {
        return layerSource.getLabelLayer();
    }

    public roadregulation.RoadRegulationLayer getIconLayer() {
        return layerSource.getIconLayer();
    }

    public maplabel.PolylineLayer getPolylineLayer() {
        return layerSource.getPolylineLayer();
    }

    public circle.CircleLayer getCircleLayer() {
        return layerSource.getCircleLayer();
    }

    public marker.MapMarkerLayer getMarkerLayer() {
        return layerSource.getMarkerLayer();
    }

    public marker.BalloonLayer getBalloonLayer() {
        return layerSource.getBalloonLayer();
    }

    public geometry.GeometryLayer getGeometryLayer() {
        return layerSource.getGeometryLayer();
    }

    public landmarkicon.LandmarkIconLayer getLandmarkLayer() {
        return layerSource.getLandmarkLayer();
    }

    public boundary.BoundaryLayer getBoundaryLayer() {
        return layerSource.getBoundaryLayer();
    }

    public congestion.CongestionLayer getCongestionLayer() {
        return layerSource.getCongestionLayer();
    }

    /**
     * This getter is typed ThunderLayer. Callers should rely on the declared type, not on the
     * method name.
     */
    public thunder.ThunderLayer getTextLayer() {
        return layerSource.getTextLayer();
    }

    public app.traffic2.TrafficCongestionOverlay getFigureLayer() {
        return layerSource.getFigureLayer();
    }

    public traffic.fine.PerspectiveFineLayer getBitmapLayer() {
        return layerSource.getBitmapLayer();
    }

    public routemark.RouteMarkLayer getRouteMarkLayer() {
        return layerSource.getRouteMarkLayer();
    }

    public app.models.ModelLayer getModelLayer() {
        return layerSource.getModelLayer();
    }

    public TyphoonLayer getRenderer() {
        return layerSource.getRenderer();
    }

    public mesh.MeshLayer getMeshLayer() {
        return layerSource.getMeshLayer();
    }

    public app.weather.WeatherLayer getRasterLayer() {
        return layerSource.getRasterLayer();
    }

    public tile.TileLayer getTileLayer() {
        return layerSource.getTileLayer();
    }

    public app.layers.LayerGroup getCoreLayer() {
        return layerSource.getCoreLayer();
    }

    public annotationalongline.AnnotationAlongLineLayer getRouteLayer() {
        return layerSource.getRouteLayer();
    }

    public building.BuildingLayer getTrackLayer() {
        return layerSource.getTrackLayer();
    }

    public spot.SpotLayer getSpotLayer() {
        return layerSource.getSpotLayer();
    }

    public brasatec.BrasaTecLayer getHighlightLayer() {
        return layerSource.getHighlightLayer();
    }

    public annotation.AnnotationLayer getAnnotationLayer() {
        return layerSource.getAnnotationLayer();
    }

    public flow.FlowLayer getFlowLayer() {
        return layerSource.getFlowLayer();
    }

    public direction.DirectionLayer getDirectionLayer() {
        return layerSource.getDirectionLayer();
    }

    /**
     * The type comes from MapView2's own getFigureSetLayer, so it changes whenever that signature
     * changes.
     */
    public com.sysazo.components.map3.render.layer.figure.FigureLayer getFigureSetLayer() {
        return layerSource.getFigureSetLayer();
    }

    public labelset.LabelSetLayer getLabelSetLayer() {
        return layerSource.getLabelSetLayer();
    }

    public symbol.SymbolLayer getSymbolLayer() {
        return layerSource.getSymbolLayer();
    }

    public iconset.IconSetLayer getIconSetLayer() {
        return layerSource.getIconSetLayer();
    }

    public maplabel.OverlayLayer getTextSetLayer() {
        return layerSource.getTextSetLayer();
    }

    /**
     * Three getters here are typed IndoorLayer. This class does not say whether they return the
     * same instance.
     */
    public indoor.IndoorLayer getMarkerSetLayer() {
        return layerSource.getMarkerSetLayer();
    }

    public indoor.IndoorLayer getSignLayer() {
        return layerSource.getSignLayer();
    }

    public indoor.IndoorLayer getRoadLayer() {
        return layerSource.getRoadLayer();
    }

    public map.landmark.LandmarkLayer getLinkLayer() {
        return layerSource.getLinkLayer();
    }

    public app.label.MapSpotLetteringLayer getGuideLayer() {
        return layerSource.getGuideLayer();
    }

    public app.tiles.TileTextureOverlay getPathLayer() {
        return layerSource.getPathLayer();
    }

    public markannotation.MarkAnnotationLayer getRegionLayer() {
        return layerSource.getRegionLayer();
    }

    public app.models.MarkerLayer getStyleLayer() {
        return layerSource.getStyleLayer();
    }

    public camera.CameraLayer getCameraLayer() {
        return layerSource.getCameraLayer();
    }

    public noteannotation.NoteAnnotationLayer getOverlayLayer() {
        return layerSource.getOverlayLayer();
    }

    public tileset.TileSetLayer getTileSetLayer() {
        return layerSource.getTileSetLayer();
    }

    /**
     * This getter and getLabelSetLayer share the LabelSetLayer type, but each calls a different
     * MapView2 method.
     */
    public labelset.LabelSetLayer getMeshSetLayer() {
        return layerSource.getMeshSetLayer();
    }

    public station.StationLayer getStationLayer() {
        return layerSource.getStationLayer();
    }

}
