/*
 * Base fragment that connects MapPartsContentsFocusFragment to Hilt. It lazily creates a
 * FragmentComponentManager and wraps the fragment's context so that later lookups go through that
 * component. It also injects the subclass once on attach. Both onAttach overloads build the
 * wrapper before injecting, and injection casts the component to
 * MapPartsContentsFocusFragmentInjector. getContext hands out the wrapper instead of the host
 * context, and layout inflaters are cloned onto a wrapper as well. The default ViewModel factory
 * is routed through Hilt's fragment factory.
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

public abstract class HiltMapPartsContentsFocusFragment extends Fragment implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    /**
     * Taken from the context-fix flag; when it is true, getContext still returns the cached
     * wrapper after the host context has gone null.
     */
    private boolean contextAvailable;

    /**
     * Volatile together with componentLock lets the double-checked creation in getComponentManager
     * publish exactly one manager across threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    HiltMapPartsContentsFocusFragment() {
    }

    HiltMapPartsContentsFocusFragment(int contentLayoutId) {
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
     * Builds the wrapper only when none exists, so it stays tied to the context seen at the first
     * attach.
     */
    private void initializeContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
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

        // Rejects a second attach to a different activity, because the cached wrapper would still
        // point at the first one.
        Preconditions.checkState(this.contextWrapper == null ||
                        FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeContext();

        injectIfNeeded();
    }

    /**
     * Guards injectIfNeeded, so the two onAttach paths and any repeated attach inject only once.
     */
    private boolean injected = false;

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((MapPartsContentsFocusFragmentInjector) generatedComponent()).injectMapPartsContentsFocusFragment((MapPartsContentsFocusFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a context wrapper tied to this fragment, so views it inflates
        // carry that wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
