/*
 * Streams location outcomes as a Flow of Result wrapping PositioningLocation.
 */
package app.data.repository;

import app.result.Result;
import app.location5.PositioningLocation;

import kotlinx.coroutines.flow.Flow;

public interface GeoFlowSource {
    Flow<Result<PositioningLocation>> getGeoFlow();
}
