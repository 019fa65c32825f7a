package app.fragment.result;

import gm.d_2;

import hm.a_2;

public final class ViewModelNameModule implements a_2 {

    public static final String provideViewModelName() {
        // Provides the constant name from NavigationViewModelNames; holds no state.
        String result = d_2.d(NavigationViewModelNames.getViewModelName());
        return result;
    }
}
