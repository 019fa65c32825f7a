/*
 * Applies layout padding and UI settings. setGestureListener receives a MapUiSettings, not a
 * listener object.
 */
package app.location2;

import com.au.melvono.safetynavi.domainmodel.map.MapPadding;
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings;

public interface MapLayoutController {
    void setGestureListener(MapUiSettings settings);
    void applyLayoutPadding(MapPadding padding);
}
