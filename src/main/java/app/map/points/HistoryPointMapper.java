/*
 * Reduces a HistoryKind to one of two history point types.
 */
package app.map.points;

import kotlin.NoWhenBranchMatchedException;
public final class HistoryPointMapper {

    public static final PointType mapHistoryPoint(HistoryKind historyKind) {
        return resolveHistoryPoint(historyKind);
    }

    private static final PointType resolveHistoryPoint(HistoryKind historyKind) {
        switch (historyKind) {
            // START and GOAL map to HISTORY_POINT (weight 40), while NONE and POINT map to
            // HISTORY_NORMAL (weight 30). A null kind throws NullPointerException.
            case NONE:
                return PointType.HISTORY_NORMAL;
            case START:
                return PointType.HISTORY_POINT;
            case POINT:
                return PointType.HISTORY_NORMAL;
            case GOAL:
                return PointType.HISTORY_POINT;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
