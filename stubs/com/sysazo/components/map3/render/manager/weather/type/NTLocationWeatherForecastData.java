// Stand-in for the map SDK's forecast of one observation point (not in the tree): where the point is
// and its rank; a lower priority value is a more important point (shown from a lower zoom level).
package com.sysazo.components.map3.render.manager.weather.type;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTLocationWeatherForecastData {

    public enum NTWeatherObservationPointRank {
        IMPORTANT(0),
        ORDINARY(1);

        private final int priority;

        NTWeatherObservationPointRank(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    private final NTGeoLocation location;
    private final NTWeatherObservationPointRank observationPointRank;

    public NTLocationWeatherForecastData(NTGeoLocation location, NTWeatherObservationPointRank observationPointRank) {
        this.location = location;
        this.observationPointRank = observationPointRank;
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    public NTWeatherObservationPointRank getObservationPointRank() {
        return observationPointRank;
    }
}
