/*
 * Hilt base for TermsFragment that wraps the host context and injects the subclass during attach.
 * Either onAttach overload calls initContextWrapper, which caches the wrapper and get-context
 * flag, and then injectIfNeeded, which runs once per instance. getComponentManager builds the one
 * FragmentComponentManager lazily under a private lock and generatedComponent reads from it. Hilt
 * versions of the default view-model factory and of the layout inflater are installed for this
 * fragment too.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.terms;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class TermsBaseFragment extends Fragment
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Lives past detach; onAttach(Activity) uses it to reject a different host activity.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;

    /**
     * volatile so the double-checked locking publishes a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Prevents a second injection across the two onAttach overloads and later reattaches.
     */
    private boolean injected = false;

    TermsBaseFragment() {
    }

    /**
     * Layout id for Fragment's default onCreateView to inflate.
     */
    TermsBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach passes since no wrapper exists; later ones must bring the same
        // activity.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Runs only while the field is null, so the first host context wins.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // With the fix flag enabled, a detached fragment reports no context; otherwise the cached
        // wrapper comes back.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the framework default, passed here as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Creates a new component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the concrete fragment once.
     */
    protected void injectIfNeeded() {
        // generatedComponent() must return a TermsFragmentInjector and dagger.hilt.internal.UnsafeCasts.unsafeCast(this) a TermsFragment, or a cast
        // throws.
        if (!injected) {
            // Marked before inject, so a throw inside inject is not retried later.
            injected = true;
            ((TermsFragmentInjector) generatedComponent())
                    .inject((TermsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the clone see a context wrapped for this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
