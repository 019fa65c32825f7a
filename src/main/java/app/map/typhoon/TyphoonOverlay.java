/*
 * Builds and draws one typhoon. A builder collects raw coordinate lists, radii and forecast data.
 * init converts them once into a native typhoon geometry object plus screen-space overlays for the
 * center marker, an optional rank title and one date label per dated forecast. The owning layer
 * calls renderTyphoon for the geometry and then draw for the overlays. reset drops the overlays'
 * sprites so they rebuild, and unregister destroys the geometry and detaches the sprites.
 */
package app.map.typhoon;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonForecastData;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvGLTyphoon;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvTyphoonForecast;

import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;
import app.render.math.ScreenPoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TyphoonOverlay {
    private Context context;
    private NTNvGLTyphoon typhoon;
    private ResourceOverlay centerMarker;
    private NTGeoLocation center;
    private TextLabel titleLabel;
    private List<TextLabel> labels;
    /**
     * Fallback pattern when the builder gives none: day of month and hour with literal suffixes,
     * so day 5 at 9 o'clock gives "5日9時".
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d日H時", Locale.US);
    private TrafficUtils.StormType displayMode;
    private TrafficUtils.ForecastRange range;
    private String name;

    /**
     * Every date label is formatted in this zone, whichever format is used.
     */
    private final static TimeZone tokyoZone = java.util.TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Only the constructor arguments are required. Each optional part left null is skipped in
     * init.
     */
    public static class Builder {
        private Context context;
        private NTDatum datum;
        private List<Integer> coordinates;
        private String name;
        private Integer rank;
        private String rankFormat;
        private TrafficUtils.ForecastRange range;
        private TrafficUtils.StormType displayMode;
        private int resourceId;
        private List<List<Integer>> sweptPaths;
        private List<Integer> stormCoords;
        private Integer stormRadiusKm;
        private List<Integer> galeCoords;
        private Integer galeRadiusKm;
        private List<NTTyphoonForecastData> forecasts;
        private SimpleDateFormat dateFormat;

        public Builder(Context context, NTDatum datum, List<Integer> coord, String name, TrafficUtils.ForecastRange range) {
            this.context = context;
            this.datum = datum;
            this.coordinates = coord;
            this.name = name;
            this.range = range;
        }

        public TyphoonOverlay build() {
            return new TyphoonOverlay(this);
        }

        public Builder setDateFormat(SimpleDateFormat format){
            this.dateFormat = format;
            return this;
        }

        public Builder setForecasts(List<NTTyphoonForecastData> forecasts){
            this.forecasts = forecasts;
            return this;
        }

        public Builder setGale(List<Integer> coords, Integer radiusKm) {
            this.galeCoords = coords;
            this.galeRadiusKm = radiusKm;
            return this;
        }

        /**
         * A non-null type turns on the center marker drawn from resourceId. The rank title is
         * added only when the type is TYPHOON and rank is set.
         */
        public Builder setRank(Integer rank, TrafficUtils.StormType type, int resourceId) {
            this.rank = rank;
            this.displayMode = type;
            this.resourceId = resourceId;
            return this;
        }

        public Builder setRankFormat(String format) {
            this.rankFormat = format;
            return this;
        }

        public Builder setStorm(List<Integer> coords, Integer radiusKm) {
            this.stormCoords = coords;
            this.stormRadiusKm = radiusKm;
            return this;
        }

        public Builder setSweptPaths(List<List<Integer>> coords) {
            this.sweptPaths = coords;
            return this;
        }

    }

    public static Builder newBuilder(Context context, NTDatum datum, List<Integer> coord, String name, TrafficUtils.ForecastRange range) {
        return new Builder(context, datum, coord, name, range);
    }

    private TyphoonOverlay(Builder builder){
        this.context = builder.context;
        init(builder);
    }

    /**
     * Reads a list as longitude then latitude and converts Tokyo-datum input. Returns null for a
     * null or one-element list.
     */
    private NTGeoLocation toLocation(List<Integer> coord, NTDatum datum) {
        if (coord == null || coord.size() < 2){
            return null;
        }
        NTGeoLocation loc = new NTGeoLocation(coord.get(1).intValue(), coord.get(0).intValue());
        if (datum == NTDatum.TOKYO) {
            loc = NTLocationUtil.changedLocationTokyo(loc);
        }
        // wrap negative longitudes by a full 360 degrees
        int longitude = loc.getLongitudeMillSec();
        if (longitude < 0){
            // 1296000000 is 360 degrees in milliseconds of arc, so -500000000 becomes 796000000.
            longitude += 1296000000;
        }
        loc.set(loc.getLatitudeMillSec(), longitude);
        return loc;
    }

    /**
     * The center must be computed first, because the native typhoon, the marker and the title are
     * all created at it.
     */
    private void init(Builder builder) {
        float density = context.getResources().getDisplayMetrics().density;
        this.center = toLocation(builder.coordinates, builder.datum);
        this.name = builder.name;
        this.range = builder.range;
        typhoon = new NTNvGLTyphoon(center);
        typhoon.setLineWidth(3 * density);
        labels = new ArrayList<TextLabel>();

        if (builder.displayMode != null){
            displayMode = builder.displayMode;
            centerMarker = new ResourceOverlay(context, center, builder.resourceId);
            if (builder.rank != null && displayMode == TrafficUtils.StormType.TYPHOON) {
                String txt = formatRankLabel(builder.rank, builder.rankFormat);
                titleLabel = new TextLabel(context, center, txt);
                titleLabel.setAnchor(TrafficUtils.AnchorPosition.TOP);
                titleLabel.setBackgroundColor(Color.TRANSPARENT);
                titleLabel.setColors(Color.WHITE, 0xff3e3e3e);
                titleLabel.setTextSize(16 * density);
                // Measuring the marker decodes its resource once. With a 48 pixel marker at
                // density 2 the title is offset 24 + 8 = 32 pixels from the center.
                int h = centerMarker.getHeight();
                titleLabel.setOffset(new ScreenPoint(0, (h/2f + 4 * density)));
            }
        }

        if (builder.sweptPaths != null) {
            for (List<Integer> sweptPath : builder.sweptPaths) {
                // Each swept path entry is a single coordinate list, converted like the center.
                NTGeoLocation sweptPathPoint = toLocation(sweptPath, builder.datum);
                typhoon.addSweptPath(sweptPathPoint);
            }
        }

        if (builder.stormCoords != null && builder.stormRadiusKm != null) {
            NTGeoLocation stormCoords = toLocation(builder.stormCoords, builder.datum);
            // Radii arrive in kilometres and the native object takes metres, so 150 becomes
            // 150000.
            int radiusMeters = builder.stormRadiusKm.intValue() * 1000;
            typhoon.setStormArea(stormCoords, radiusMeters);
        }

        if (builder.galeCoords != null && builder.galeRadiusKm != null) {
            NTGeoLocation coords = toLocation(builder.galeCoords, builder.datum);
            int radiusMeters = builder.galeRadiusKm.intValue() * 1000;
            typhoon.setGaleArea(coords, radiusMeters);
        }

        if (builder.forecasts != null) {
            for (NTTyphoonForecastData forecastData : builder.forecasts) {
                NTNvTyphoonForecast forecast = new NTNvTyphoonForecast();

                // A forecast with a center circle but a null date is skipped entirely, so its
                // storm circle is not added either. A forecast without a center circle still gets
                // its storm circle but no label.
                if (forecastData.getCenterCircleCoordinate() != null &&
                        forecastData.getCenterCircleRadius() != null) {
                    NTGeoLocation coords = toLocation(forecastData.getCenterCircleCoordinate(), builder.datum);
                    Date fcastDate = forecastData.getDate();
                    if (fcastDate == null) {
                        continue;
                    }
                    // Each dated forecast gets a black-on-white, mostly opaque label anchored
                    // top-left at the forecast center.
                    String text = formatDate(fcastDate, builder.dateFormat);
                    TextLabel label = new TextLabel(context, coords, text);
                    label.setAnchor(TrafficUtils.AnchorPosition.TOP_LEFT);
                    label.setColors(Color.BLACK, Color.TRANSPARENT);
                    label.setBackgroundColor(0xBFffffff);
                    labels.add(label);

                    int radiusMeters = forecastData.getCenterCircleRadius().intValue() * 1000;
                    forecast.setCenterArea(toLocation(forecastData.getCenterCircleCoordinate(), builder.datum), radiusMeters);
                }

                if (forecastData.getStormCircleCoordinate() != null &&
                        forecastData.getStormCircleRadius() != null) {
                    int radiusMeters = forecastData.getStormCircleRadius().intValue() * 1000;
                    forecast.setStormArea(toLocation(forecastData.getStormCircleCoordinate(), builder.datum), radiusMeters);
                }

                typhoon.addForecast(forecast);
            }
        }
    }

    /**
     * Falls back to the instance's pattern when the builder gave none. The time zone is set on
     * whichever format is used, so a caller's format is changed too.
     */
    private String formatDate(Date date, SimpleDateFormat format){
        if (format == null){
            format = this.dateFormat;
        }
        format.setTimeZone(tokyoZone);
        String str = format.format(date);
        return str;
    }

    /**
     * The default pattern turns rank 7 into "7号". A custom pattern is given the rank as its single
     * argument.
     */
    private String formatRankLabel(int rank, String fmt) {
        if (fmt == null) {
            fmt = "%d号";
        }
        return String.format(fmt, rank);
    }

    /**
     * The native typhoon is destroyed even without a render context, but sprites are detached only
     * when one is given.
     */
    public void unregister(RenderContext rctx) {
        typhoon.destroy();
        if (rctx == null){
            return;
        }

        if (centerMarker != null) {
            centerMarker.detach(rctx);
        }

        if (titleLabel != null){
            titleLabel.detach(rctx);
        }

        for (TextLabel label : labels) {
            label.detach(rctx);
        }
    }

    public NTGeoRect getBounds(){
        return typhoon.getBoundingRect();
    }

    public TrafficUtils.ForecastRange getRange(){
        return this.range;
    }

    public String getName(){
        return this.name;
    }

    /**
     * Unloads the sprites of the marker and all labels but keeps the typhoon geometry.
     */
    public void reset(){
        if (centerMarker != null){
            centerMarker.clear();
        }
        if (titleLabel != null){
            titleLabel.clear();
        }
        for (TextLabel label : labels) {
            label.clear();
        }
    }

    /**
     * Geometry pass, which the layer runs for all matching typhoons before any draw call.
     */
    public void renderTyphoon(RenderContext rctx, NTNvProjectionCamera camera) {
        if (this.typhoon == null) {
            return;
        }
        this.typhoon.render(rctx, camera);
    }

    /**
     * Drawn in the order center marker, title, forecast labels, so later labels cover earlier ones
     * where they overlap.
     */
    public void draw(RenderContext rctx, NTNvGLCamera camera) {
        if (this.typhoon == null) {
            return;
        }
        if (this.centerMarker != null) {
            centerMarker.draw(rctx, camera);
        }
        if (this.titleLabel != null){
            titleLabel.draw(rctx, camera);
        }
        for (TextLabel label : labels) {
            label.draw(rctx, camera);
        }
    }

}
