package app.motion;

/**
 * Declared in rising order, so ordinal() follows LOW < MIDDLE < HIGH.
 */
public enum Level {
    LOW,
    MIDDLE,
    HIGH;

    private static final pm.a_2 $ENTRIES = pm.b_2.a(values());
}
