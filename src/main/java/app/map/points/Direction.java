/*
 * Two directions, IN and OUT, that PinResolver maps to icons and point types.
 */
package app.map.points;

public enum Direction {
    IN,
    OUT;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
