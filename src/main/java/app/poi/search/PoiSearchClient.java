/*
 * Continuation-based client with the same shape as PoiSearchApi: name queries, with or without a
 * radius, deliver a Result holding a list of Poi, and findAddress delivers a Result holding the
 * Poi.Address for a coordinate.
 */
package app.poi.search;

import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.poi.Poi;

import java.util.List;

import kotlin.coroutines.Continuation;
import app.result.Result;

public interface PoiSearchClient {
    Object searchPoisByName(String query, Continuation<? super Result<? extends List<? extends Poi>>> continuation);

    Object searchPoisByNameAndRadius(String query, int radius, Continuation<? super Result<? extends List<? extends Poi>>> continuation);

    Object findAddress(Coordinate coordinate, Continuation<? super Result<Poi.Address>> continuation);
}
