package app.map.points;

/**
 * HistoryPointMapper folds these four kinds into two point types.
 */
public enum HistoryKind {
    NONE,
    START,
    POINT,
    GOAL;

    private static final pm.a_2 $ENTRIES = pm.b_2.a(values());
}
