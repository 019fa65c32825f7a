/*
 * Returns the same three icon ids per Accuracy as AccuracyDrawableMapper, so editing only one of
 * the two mappings leaves them disagreeing.
 */
package app.map.points;

import com.au.melvono.safetynavi.domainmodel.partner.Accuracy;

import kotlin.NoWhenBranchMatchedException;
import res.MapMarkers;

public final class AccuracyIconMapper {

    public static final int getIconRes(Accuracy accuracy) {
        return resolveIconRes(accuracy);
    }

    private static final int resolveIconRes(Accuracy accuracy) {
        int iconRes;
        // A null accuracy throws NullPointerException here, and any unlisted constant reaches the
        // default and throws.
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
            default:
                throw new NoWhenBranchMatchedException();
        }
        return iconRes;
    }

}
