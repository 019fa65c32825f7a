/*
 * Gives a location Result two ways: fetch, a suspend-style single read, and stateFlow, a
 * continuing stream of Results.
 */
package app.data.repository;

import app.result.Result;
import app.location5.PositioningLocation;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface GeoStateSource {
    Object fetch(Continuation<? super Result<PositioningLocation>> continuation);

    Flow<Result<PositioningLocation>> stateFlow();
}
