/*
 * Declares the start screen's data-binding class; its one view field, the fragment container, is
 * filled by the constructor.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Binding for the start screen: the onboarding nav host. It holds no variables.
 */
public abstract class AppActivityStartBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView navHostFragmentContentStart;

    protected AppActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FragmentContainerView navHostFragmentContentStart) {
        super(_bindingComponent, _root, _localFieldCount);
        // The view is stored once here; the field is final and cannot be reassigned.
        this.navHostFragmentContentStart = navHostFragmentContentStart;
    }

}
