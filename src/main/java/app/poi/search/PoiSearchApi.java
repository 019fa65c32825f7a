/*
 * Continuation-based lookup contract for points of interest: text queries, with or without a
 * radius, deliver a Result holding a list of Poi, and a coordinate delivers a Result holding a
 * single Poi.Address.
 */
package app.poi.search;

import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.poi.Poi;

import java.util.List;

import app.result.Result;
import kotlin.coroutines.Continuation;

public interface PoiSearchApi {
    Object fetchSuggestion(String searchString, Continuation<? super Result<? extends List<? extends Poi>>> continuation);

    Object searchPoi(String searchString, int radius, Continuation<? super Result<? extends List<? extends Poi>>> continuation);

    Object fetchAddress(Coordinate coordinate, Continuation<? super Result<Poi.Address>> continuation);
}
