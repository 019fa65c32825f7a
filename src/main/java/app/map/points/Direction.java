package app.map.points;

/**
 * PinResolver turns IN into IN_POINT and OUT into OUT_POINT.
 */
public enum Direction {
    IN,
    OUT;

    private static final pm.a_2 $ENTRIES = pm.b_2.a(values());
}
