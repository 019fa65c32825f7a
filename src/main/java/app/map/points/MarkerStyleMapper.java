/*
 * Picks a marker icon from two inputs: whether a location lies in its area, and the accuracy. A
 * location in the area gets the in icons, any other gets the out icons. The result matches
 * PinResolver.resolveIcon called with IN for in-area locations and OUT otherwise.
 */
package app.map.points;

import com.au.melvono.safetynavi.domainmodel.partner.Accuracy;

import kotlin.NoWhenBranchMatchedException;
import app.partner.LocationInfo;

import res.MapMarkers;

public final class MarkerStyleMapper {

    public static final int getMarkerIcon(LocationInfo locationInfo, Accuracy accuracy) {
        return resolveStyle(locationInfo, accuracy);
    }

    /**
     * Returns the in icon for each accuracy and is used for locations inside the area.
     */
    private static final int iconIdle(Accuracy accuracy) {
        int iconIdle;
        switch (accuracy) {
            case HIGH:
                iconIdle = MapMarkers.inIconHigh;
                break;
            case MIDDLE:
                iconIdle = MapMarkers.inIconMiddle;
                break;
            case LOW:
                iconIdle = MapMarkers.inIconLow;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return iconIdle;
    }

    /**
     * Returns the out icon for each accuracy and is used for locations outside the area.
     */
    private static final int iconActive(Accuracy accuracy) {
        int iconActive;
        switch (accuracy) {
            case HIGH:
                iconActive = MapMarkers.outIconHigh;
                break;
            case MIDDLE:
                iconActive = MapMarkers.outIconMiddle;
                break;
            case LOW:
                iconActive = MapMarkers.outIconLow;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return iconActive;
    }

    private static final int resolveStyle(LocationInfo locationInfo, Accuracy accuracy) {
        // Example: in the area with HIGH gives inIconHigh, and outside with LOW gives outIconLow.
        // A null locationInfo throws before accuracy is read.
        return locationInfo.isInArea() ? iconIdle(accuracy) : iconActive(accuracy);
    }

}
