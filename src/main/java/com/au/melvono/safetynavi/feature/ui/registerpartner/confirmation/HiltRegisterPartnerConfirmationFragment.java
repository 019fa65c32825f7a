/*
 * Hooks RegisterPartnerConfirmationFragment into Hilt injection. Attaching first caches a context
 * wrapper, then inject casts this to RegisterPartnerConfirmationFragment and hands it to the
 * component, which is viewed as RegisterPartnerConfirmationFragmentInjector. That component comes
 * from a FragmentComponentManager that is created on first use. Context lookups, layout inflation
 * and the default view model factory are all routed through Hilt wrappers. Each cached field is
 * written once per instance and never cleared.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltRegisterPartnerConfirmationFragment extends Fragment implements GeneratedComponentManager {
  // ContextWrapper is cached and returned in #getContext. The cached contextWrapper is lazily
  // created the first time #getContext is called or onAttach is called.
  private ContextWrapper componentContext;
  // isApplicationContext is set together with componentContext from the base context; when true,
  // #getContext keeps returning the wrapper even while super.getContext() is null.
  private boolean isApplicationContext;
  /**
   * Volatile so that a thread skipping the lock in componentManager still sees a completely
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  HiltRegisterPartnerConfirmationFragment() {}

  @Override
  public void onAttach(Context context) {
    // The super call can already run onAttach(Activity), which injects first; the flag then turns
    // inject below into a no-op.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  HiltRegisterPartnerConfirmationFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // If a wrapper exists, its activity must be the one now attaching, otherwise checkState fails.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Captured only once, together with the wrapper, so later base contexts never change it.
      isApplicationContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking ensures createComponentManager runs at most once even under
    // concurrent first calls.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // isApplicationContext is false by default, so before any attach this returns null instead of
    // building a wrapper.
    if (super.getContext() == null && !isApplicationContext) {
      return null;
    } else {
      ensureContext();
      return componentContext;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag first makes any re-entrant call during injection return immediately.
      injected = true;
      ((RegisterPartnerConfirmationFragmentInjector) generatedComponent()).inject((RegisterPartnerConfirmationFragment) UnsafeCasts.<RegisterPartnerConfirmationFragment>unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater's context together with this fragment anew, without caching.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
