/*
 * Maps each of the three Accuracy levels to the matching MapMarkers icon id, and a null accuracy
 * fails with NullPointerException at the switch.
 */
package app.map.points;

import com.au.melvono.safetynavi.domainmodel.partner.Accuracy;

import kotlin.NoWhenBranchMatchedException;
import res.MapMarkers;

public final class AccuracyDrawableMapper {

    public static final int getDrawableRes(Accuracy accuracy) {
        return resolveDrawableRes(accuracy);
    }

    private static final int resolveDrawableRes(Accuracy accuracy) {
        int iconRes;
        switch (accuracy) {
            case HIGH:
                iconRes = MapMarkers.iconHigh;
                break;
            case MIDDLE:
                iconRes = MapMarkers.iconMiddle;
                break;
            case LOW:
                iconRes = MapMarkers.iconLow;
                break;
            // Reached only by an Accuracy constant other than HIGH, MIDDLE or LOW, so adding a
            // constant needs a new case here.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return iconRes;
    }

}
