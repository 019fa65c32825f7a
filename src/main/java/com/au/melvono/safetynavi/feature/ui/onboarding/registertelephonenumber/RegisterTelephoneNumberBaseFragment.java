/*
 * Hilt base for RegisterTelephoneNumberFragment that wraps the host context and injects the
 * subclass when it attaches. Each onAttach overload runs initContextWrapper and then
 * injectIfNeeded, and the wrapper and get-context flag they cache are what getContext returns or
 * checks later. One FragmentComponentManager, made lazily with double-checked locking, supplies
 * the component used both by generatedComponent and by the injection step. Hilt also supplies the
 * default view-model factory and a layout inflater cloned onto a context wrapped for this
 * fragment.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class RegisterTelephoneNumberBaseFragment extends Fragment
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Stays set after detach; getContext and the onAttach(Activity) host check both rely on it.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;

    /**
     * volatile lets the fast path skip the lock once another thread has published the manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards against a second injection when both onAttach overloads run for one attach.
     */
    private boolean injected = false;

    RegisterTelephoneNumberBaseFragment() {
    }

    /**
     * Subclasses pass a layout id here so Fragment inflates it without overriding onCreateView.
     */
    RegisterTelephoneNumberBaseFragment(int contentLayoutId) {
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
        // Passes on first attach, when no wrapper exists yet, or when the wrapper's activity is
        // the same one.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    private void initContextWrapper() {
        // Only the first call with a non-null wrapper field is skipped; later calls keep the
        // original wrapper.
        if (contextWrapper == null) {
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
        // Returning null here keeps the usual "not attached" answer when the fix flag is enabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the framework default to delegate to.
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
        // The component from generatedComponent() must implement RegisterTelephoneNumberFragmentInjector, or the
        // cast throws ClassCastException.
        if (!injected) {
            // Flag is flipped before injecting, so a failing inject is never retried on this
            // instance.
            injected = true;
            ((RegisterTelephoneNumberFragmentInjector) generatedComponent())
                    .inject((RegisterTelephoneNumberFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext leaves the original inflater alone and returns a copy over the wrapped
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
