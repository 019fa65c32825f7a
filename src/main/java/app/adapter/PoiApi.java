/*
 * Suspending place lookups: an address for a coordinate, the POIs that match a text query, and a
 * positioning location, each wrapped in Result.
 */
package app.adapter;

import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.poi.Poi;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.location5.PositioningLocation;

import app.result.Result;

public interface PoiApi {

    Object getAddress(Coordinate coordinate, Continuation<? super Result<Poi.Address>> continuation);

    Object findPois(String query, Continuation<? super Result<? extends List<? extends Poi>>> continuation);

    Object getPositioningLocation(Continuation<? super Result<PositioningLocation>> continuation);

}
