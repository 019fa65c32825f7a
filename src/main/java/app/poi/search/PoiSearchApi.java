package app.poi.search;

import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.poi.Poi;

import java.util.List;

import mm.d_2;
import result.Result;

/**
 * Each method takes a continuation typed with the Result it delivers: a list of POIs, or one
 * address for a coordinate.
 */
public interface PoiSearchApi {
    Object searchPoisByName(String searchString, d_2<? super Result<? extends List<? extends Poi>>> continuation);

    Object searchPoisByNameAndRadius(String searchString, int radius, d_2<? super Result<? extends List<? extends Poi>>> continuation);

    Object findAddress(Coordinate coordinate, d_2<? super Result<Poi.Address>> continuation);
}
