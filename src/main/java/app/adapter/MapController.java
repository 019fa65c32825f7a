/*
 * Contract for driving a map: a suspending reverse lookup from a Coordinate to an address, plain
 * camera, padding and display commands, and two Flows that publish center and tap coordinates.
 */
package app.adapter;

import com.au.melvono.safetynavi.domainmodel.location.Coordinate;
import com.au.melvono.safetynavi.domainmodel.map.MapPadding;
import com.au.melvono.safetynavi.domainmodel.map.MapPosition;
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings;
import com.au.melvono.safetynavi.domainmodel.poi.Poi;

import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import app.result.Result;

public interface MapController {

    /**
     * This is a Kotlin suspend signature seen from Java, so the Object return is either the Result
     * or a suspension marker.
     */
    Object getAddress(Coordinate coordinate, Continuation<? super Result<Poi.Address>> continuation);

    Coordinate getCenter();

    void applyUiSettings(MapUiSettings mapUiSettings);

    /**
     * Unlike moveTo, this variant also takes a padding and an animate flag.
     */
    void moveCamera(Coordinate coordinate, float zoom, MapPadding mapPadding, boolean animate);

    void applyPosition(MapPosition position);

    void showPoi(Poi poi);

    void setPadding(MapPadding mapPadding);

    Flow<Coordinate> centerFlow();

    void moveTo(Coordinate coordinate, float zoom);

    Flow<Coordinate> tapFlow();

    void clear();

    void refresh();

    void reset();

}
