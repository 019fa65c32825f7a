/*
 * Holds one weather forecast point with its icon sprite, screen position, rotation, draw style and
 * the zoom range where it may appear. WeatherLayer checks isInRange and the icon size for
 * placement, stores a screen position, then calls draw.
 */
package app.weather;

import app.galderel.Range;
import app.render.gl.RenderContext;
import app.render.math.ScreenPoint;
import app.render.sprite.PositionedSprite;
import app.traffic.TrafficUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

import map2.MapCamera;

public class WeatherMarker {

    private PositionedSprite icon;
    private ScreenPoint point;
    private float angle;
    private NTLocationWeatherForecastData forecast;
    private Range range;
    private boolean radar;
    private boolean halfsize;

    public WeatherMarker(NTLocationWeatherForecastData forecast, TrafficUtils.WeatherElement kind) {
        this.forecast = forecast;
        angle = 0f;
        icon = null;
        point = null;
        radar = false;
        halfsize = false;
        // The zoom range depends on kind and rank. For non-wind kinds, a rank at or above
        // ORDINARY's priority shows from zoom 8, while lower ranks and all wind markers show from
        // 5; all show up to 24.
        if (kind != TrafficUtils.WeatherElement.WIND_DIRECTION) {
            if (getRank() >= NTLocationWeatherForecastData.NTWeatherObservationPointRank.ORDINARY.getPriority()) {
                range = new Range(8f, 24f);
            } else {
                range = new Range(5f, 24f);
            }
        } else {
            range = new Range(5f, 24f);
        }

    }

    public void draw(RenderContext bs, MapCamera camera) {
        // Nothing is drawn without an icon and a location; a missing screen position is computed
        // from the camera once and then kept.
        if ((icon != null) && (getLocation() != null)) {
            if (point == null) {
                ScreenPoint position = new ScreenPoint();
                camera.worldToClient(getLocation(), position);
                point = position;
            }
            float theta = 0;
            // Rotation is zero unless setFollowsHeading was given true; then it is the angle
            // offset plus the camera direction.
            if (halfsize) {
                theta = angle + camera.getDirection();
            }
            // setMirrored(true) selects perspective drawing, and false selects orthographic.
            if (radar) {
                icon.drawPerspective(bs, camera, point.x, point.y, theta);
            } else {
                icon.drawOrtho(bs, camera, point.x, point.y, theta);
            }
        }
    }

    public int getRank() {
        return this.forecast.getObservationPointRank().getPriority();
    }

    public NTGeoLocation getLocation() {
        return forecast.getLocation();
    }

    /**
     * Zero without an icon, which shrinks this marker's collision box in WeatherLayer to a point.
     */
    public int getWidth() {
        return (icon != null) ? icon.getWidth() : 0;
    }

    public int getHeight() {
        return (icon != null) ? icon.getHeight() : 0;
    }

    public NTLocationWeatherForecastData getForecast() {
        return this.forecast;
    }

    public boolean hasIcon() {
        return this.icon != null;
    }

    final boolean isInRange(float zoom) {
        // With no range, every zoom qualifies.
        if (range == null) {
            return true;
        }
        if (range.contains(zoom)) {
            return true;
        }
        return false;
    }

    public void clearIcon() {
        this.icon = null;
    }

    public void setAngleOffset(float angle) {
        this.angle = angle;
    }

    public void setScreenPosition(ScreenPoint point) {
        this.point = point;
    }

    public void setMirrored(boolean radar) {
        this.radar = radar;
    }

    public void setFollowsHeading(boolean halfsize) {
        this.halfsize = halfsize;
    }

    public void setIcon(PositionedSprite icon) {
        this.icon = icon;
    }
}
