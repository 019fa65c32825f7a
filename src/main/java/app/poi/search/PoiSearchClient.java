package app.poi.search;

import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.poi.Poi;

import java.util.List;

import mm.d_2;
import result.Result;

/**
 * Same three operations and signatures as PoiSearchApi.
 */
public interface PoiSearchClient {
    Object searchPoisByName(String query, d_2<? super Result<? extends List<? extends Poi>>> continuation);

    Object searchPoisByNameAndRadius(String query, int radius, d_2<? super Result<? extends List<? extends Poi>>> continuation);

    Object findAddress(Coordinate coordinate, d_2<? super Result<Poi.Address>> continuation);
}
