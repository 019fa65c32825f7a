/*
 * Lists three navigation tabs; entries wraps values() once, at class initialization.
 */
package app.fragment.result;

import app.enums.EnumEntries;
import app.enums.EnumEntriesKt;
public enum NavigationTab {
    MAP,
    MY_PAGE,
    HISTORY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    NavigationTab() {
    }
}
