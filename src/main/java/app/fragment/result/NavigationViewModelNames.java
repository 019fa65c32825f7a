/*
 * Supplies one fixed, fully qualified view-model class name string.
 */
package app.fragment.result;

public final class NavigationViewModelNames {
    public static String getViewModelName() {
        return "com.au.melvono.safetynavi.uicommon.navigation.BottomNavigationSharedViewModel";
    }
}
