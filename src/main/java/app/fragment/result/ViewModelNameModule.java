/*
 * Static Dagger provider exposing the name from NavigationViewModelNames, rejecting null through
 * checkNotNullFromProvides.
 */
package app.fragment.result;

import dagger.internal.Preconditions;


public final class ViewModelNameModule {

    public static final String provideViewModelName() {
        String result = Preconditions.checkNotNullFromProvides(NavigationViewModelNames.getViewModelName());
        return result;
    }
}
