/*
 * Hilt base for SmsSendFragment: on attach it wraps the host context once, then injects the
 * subclass once through the generated component. initContextWrapper caches the wrapper and
 * get-context flag for getContext, and getComponentManager lazily builds the single
 * FragmentComponentManager behind generatedComponent. The view-model factory and layout inflater
 * are also routed through Hilt for this fragment. Attaching a reused instance to a different
 * activity fails the onAttach(Activity) check.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.smssend;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class SmsSendBaseFragment extends Fragment
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created on first attach and reused afterwards, including by getContext after detach when the
     * fix flag is disabled.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;

    /**
     * volatile makes the manager written inside the lock visible to the lock-free read.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes the second onAttach overload, or a later reattach, skip injection.
     */
    private boolean injected = false;

    SmsSendBaseFragment() {
    }

    /**
     * The id goes to Fragment, whose default onCreateView inflates it.
     */
    SmsSendBaseFragment(int contentLayoutId) {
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
        // The cached wrapper must belong to this same activity, so a reused fragment cannot move
        // hosts.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // The flag is read at the same time so getContext's answer stays fixed afterwards.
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
        // Null while detached, unless the fix flag is disabled and the cached wrapper is returned
        // instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's own factory is handed to Hilt as the fallback.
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
        // dagger.hilt.internal.UnsafeCasts.unsafeCast(this) must yield an SmsSendFragment, or the cast inside throws.
        if (!injected) {
            // Set first, so an exception from inject still leaves the fragment marked as injected.
            injected = true;
            ((SmsSendFragmentInjector) generatedComponent())
                    .inject((SmsSendFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation through the returned copy uses a context wrapped for this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
