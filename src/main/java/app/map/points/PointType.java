/*
 * Marker kinds with a fixed priority read through getWeight: SELECT is highest at 60 and
 * HISTORY_NORMAL lowest at 30, with ties such as PARTNER, POINT and POI at 50.
 */
package app.map.points;

public enum PointType {
    SELECT(60),
    PARTNER(50),
    POINT(50),
    POI(50),
    PARTNER_PONT(46),
    IN_POINT(44),
    OUT_POINT(44),
    USER_LOCATION(41),
    HISTORY_POINT(40),
    HISTORY_NORMAL(30);

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int priority;

    PointType(int priority) {
        this.priority = priority;
    }

    public final int getWeight() {
        return this.priority;
    }
}
