/*
 * Turns a Direction and an Accuracy into a pin's color, icon and point type. The color depends
 * only on accuracy, the icon on both, and the point type only on direction. The public methods
 * delegate to private switches, which throw NoWhenBranchMatchedException for unlisted constants
 * and NullPointerException for null.
 */
package app.map.points;

import com.au.melvono.safetynavi.domainmodel.partner.Accuracy;

import kotlin.NoWhenBranchMatchedException;
import res.MapMarkers;

public final class PinResolver {

    /**
     * Example: resolveColor(IN, LOW) and resolveColor(OUT, LOW) both return colorLow.
     */
    public static final int resolveColor(Direction direction, Accuracy accuracy) {
        return colorForDirection(direction, accuracy);
    }

    /**
     * Example: resolveIcon(OUT, MIDDLE) returns outIconMiddle, and resolveIcon(IN, MIDDLE) returns
     * inIconMiddle.
     */
    public static final int resolveIcon(Direction direction, Accuracy accuracy) {
        return iconForDirection(direction, accuracy);
    }

    public static final PointType resolvePointType(Direction direction) {
        return pointTypeForDirection(direction);
    }

    /**
     * Both branches call colorForAccuracy, so the direction only has to be a known, non-null value
     * and never changes the color.
     */
    private static final int colorForDirection(Direction direction, Accuracy accuracy) {
        int color;
        switch (direction) {
            case IN:
                color = colorForAccuracy(accuracy);
                break;
            case OUT:
                color = colorForAccuracy(accuracy);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return color;
    }

    /**
     * IN icon per accuracy. Any other value throws NoWhenBranchMatchedException, and a null throws NullPointerException.
     */
    private static final int iconForInAccuracy(Accuracy accuracy) {
        switch (accuracy) {
            case HIGH:
                return MapMarkers.inIconHigh;
            case MIDDLE:
                return MapMarkers.inIconMiddle;
            case LOW:
                return MapMarkers.inIconLow;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * One color per accuracy, shared by both directions.
     */
    private static final int colorForAccuracy(Accuracy accuracy) {
        switch (accuracy) {
            case HIGH:
                return MapMarkers.colorHigh;
            case MIDDLE:
                return MapMarkers.colorMiddle;
            case LOW:
                return MapMarkers.colorLow;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * OUT icon per accuracy. Any other value throws NoWhenBranchMatchedException, and a null throws NullPointerException.
     */
    private static final int iconForOutAccuracy(Accuracy accuracy) {
        switch (accuracy) {
            case HIGH:
                return MapMarkers.outIconHigh;
            case MIDDLE:
                return MapMarkers.outIconMiddle;
            case LOW:
                return MapMarkers.outIconLow;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Chooses the in or out icon table by direction, then the entry by accuracy. Direction is
     * switched on first, so a null direction throws before accuracy is read.
     */
    private static final int iconForDirection(Direction direction, Accuracy accuracy) {
        int iconOutAccuracy;
        switch (direction) {
            case IN:
                iconOutAccuracy = iconForInAccuracy(accuracy);
                break;
            case OUT:
                iconOutAccuracy = iconForOutAccuracy(accuracy);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return iconOutAccuracy;
    }

    /**
     * IN gives IN_POINT and OUT gives OUT_POINT, both with weight 44, so neither outranks the
     * other by weight.
     */
    private static final PointType pointTypeForDirection(Direction direction) {
        PointType pointType;
        switch (direction) {
            case IN:
                pointType = PointType.IN_POINT;
                break;
            case OUT:
                pointType = PointType.OUT_POINT;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return pointType;
    }

}
