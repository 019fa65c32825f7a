package app.adapter;

import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.poi.Poi;

import java.util.List;

import mm.d_2;

import app.location5.PositioningLocation;

import result.Result;

/**
 * getAddress has the same signature as MapController.getAddress. All three return a Result.
 */
public interface PoiApi {

    Object getAddress(Coordinate coordinate, d_2<? super Result<Poi.Address>> continuation);

    Object findPois(String query, d_2<? super Result<? extends List<? extends Poi>>> continuation);

    Object getPositioningLocation(d_2<? super Result<PositioningLocation>> continuation);

}
