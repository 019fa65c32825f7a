/*
 * Three levels declared in ascending order LOW, MIDDLE, HIGH, so ordinal() rises with the level.
 */
package app.motion;

public enum Level {
    LOW,
    MIDDLE,
    HIGH;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
