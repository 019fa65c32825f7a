package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for the main screen: the tab screens' nav host above the bottom tab bar. It holds no variables.
 */
public abstract class AppActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView navHostFragmentContentMain;
    @NonNull
    public final BottomNavigationView bottomNavigation;

    protected AppActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FragmentContainerView navHostFragmentContentMain,
            BottomNavigationView bottomNavigation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navHostFragmentContentMain = navHostFragmentContentMain;
        this.bottomNavigation = bottomNavigation;
    }

}
