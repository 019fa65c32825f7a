/*
 * Supplies a Flow of MapDirection values through getLocationFlow.
 */
package app.data.repository;

import app.map.MapDirection;

import kotlinx.coroutines.flow.Flow;

public interface LocationStateSource {
    Flow<MapDirection> getLocationFlow();
}
