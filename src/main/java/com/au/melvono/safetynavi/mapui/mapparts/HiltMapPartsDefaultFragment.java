/*
 * Base fragment that wires MapPartsDefaultFragment into Hilt. A FragmentComponentManager is
 * created on first use. The fragment's context is wrapped so that component lookups resolve
 * through this fragment. Each onAttach variant sets up the wrapper first and then injects once,
 * casting the component to MapPartsDefaultFragmentInjector. getContext returns that wrapper,
 * inflaters are cloned onto a fragment-bound wrapper, and the default ViewModel factory is
 * replaced by Hilt's fragment factory wrapping the superclass one.
 */
package com.au.melvono.safetynavi.mapui.mapparts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltMapPartsDefaultFragment extends Fragment implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    /**
     * When true, getContext keeps returning the existing wrapper even once the host context is
     * null; otherwise it returns null in that state.
     */
    private boolean contextAvailable;

    /**
     * Marked volatile and paired with componentLock so that concurrent callers of
     * getComponentManager see a single, fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    HiltMapPartsDefaultFragment() {
    }

    HiltMapPartsDefaultFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Runs its body only while no wrapper exists; later attaches reuse the first wrapper.
     */
    private void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach, the host context is null and the flag is false, so this returns
        // null instead of building a wrapper from nothing.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initializeContext();

        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails if the fragment is re-attached to another activity, since the wrapper built
        // earlier still refers to the old one.
        Preconditions.checkState(this.contextWrapper == null ||
                        FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeContext();

        injectIfNeeded();
    }

    /**
     * Ensures the injector runs once, even though both onAttach overloads call injectIfNeeded.
     */
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((MapPartsDefaultFragmentInjector) generatedComponent()).injectMapPartsDefaultFragment((MapPartsDefaultFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflaters are cloned onto a wrapper bound to this fragment, so inflated child views
        // receive that wrapper rather than the bare activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
