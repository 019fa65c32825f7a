/*
 * Base class that readies InformationTimerTopFragment for Hilt. On attach it builds a context
 * wrapper once, then casts the component to TimerTopFragmentInjector to fill the fragment's
 * fields, guarded by a flag so this happens at most once per instance. A lazily created,
 * lock-guarded component manager supplies that component. getContext and onGetLayoutInflater
 * return wrapped contexts so the component is reachable from them. The default ViewModel factory
 * comes from DefaultViewModelFactories, delegating to the superclass factory.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.top;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_InformationTimerTopFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Volatile so that the unlocked read in componentManager() never sees a partly built manager
   * from another thread.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_InformationTimerTopFragment() {
  }

  Hilt_InformationTimerTopFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The first check skips the lock after creation; the second, inside the lock, keeps concurrent
    // first callers from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private ContextWrapper componentContext;

  /**
   * Taken from FragmentGetContextFix when the wrapper is created. While false, getContext returns
   * null for a fragment without a host context.
   */
  private boolean disableGetContextFix;

  @Override
  public Context getContext() {
    // A detached fragment reports no context unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return componentContext;
  }

  private void initializeContext() {
    if (componentContext == null) {
      componentContext =
          dagger.hilt.android.internal.managers.FragmentComponentManager
              .createContextWrapper(super.getContext(), this);

      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectIfNecessary();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Once a wrapper exists, a reattach must come from the same activity; a different one fails
    // this state check.
    Preconditions.checkState(componentContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNecessary();
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set first, so the second onAttach overload running in the same attach skips
      // injection.
      injected = true;
      ((TimerTopFragmentInjector) generatedComponent()).injectInformationTimerTopFragment((InformationTimerTopFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a fragment-scoped context wrapper, so inflated views can resolve
    // this fragment's component.
    return inflater.cloneInContext(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }
}
