/*
 * Four stages that HistoryPointMapper folds into two point types.
 */
package app.map.points;

public enum HistoryKind {
    NONE,
    START,
    POINT,
    GOAL;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
