/*
 * Hilt-style base for RegisterTelephoneNumberFragment, not shown; see next: no, see below
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base fragment that wraps its context and injects the concrete fragment when attached.
 */
public abstract class PermissionNotificationBaseFragment extends Fragment
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built once by initContextWrapper and kept afterwards; onAttach(Activity) compares its
     * activity with a new host.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;

    /**
     * volatile so the unlocked first check in getComponentManager never sees a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Not reset on detach, so a reattached instance is not injected again.
     */
    private boolean injected = false;

    PermissionNotificationBaseFragment() {
    }

    /**
     * The layout id goes to Fragment, which inflates it by default in onCreateView.
     */
    PermissionNotificationBaseFragment(int contentLayoutId) {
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
        // A second attach to a different activity fails this check, because the cached wrapper
        // still points at the first one.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    private void initContextWrapper() {
        // The null check makes repeated attaches reuse the first wrapper and flag.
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
        // While detached this returns null, unless the fix flag is disabled, in which case the
        // cached wrapper is still handed out.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework factory is passed in so Hilt's factory has it as the fallback.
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
        if (!injected) {
            // Set before inject runs, so if inject throws, later attaches do not retry.
            injected = true;
            ((PermissionNotificationFragmentInjector) generatedComponent())
                    .inject((PermissionNotificationFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a Hilt-wrapped context, so views inflated through it get this
        // fragment's wrapper instead of the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
