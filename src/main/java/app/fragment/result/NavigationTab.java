package app.fragment.result;

import app.enums.a_2;
import app.enums.b_2;

/**
 * Declaration order fixes ordinals; reordering tabs changes ordinal() and values() order.
 */
public enum NavigationTab {
    MAP,
    MY_PAGE,
    HISTORY;

    private static final a_2 entries = b_2.a(values());

    NavigationTab() {
    }
}
