/*
 * Two motion states, WALKING and STOP, with no data or behavior of their own.
 */
package app.motion;

public enum MoveState {
    WALKING,
    STOP;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
