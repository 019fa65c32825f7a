/*
 * Base class that connects ManualNotificationSelectFragment to Hilt. On attach it wraps the host
 * context once, then casts the fragment's component to ManualNotificationSelectFragmentInjector
 * and injects the fragment's fields, at most once per instance. The component comes from a manager
 * created lazily under a lock. getContext and onGetLayoutInflater give out wrapped contexts
 * through which that component is reachable. The default ViewModel factory is supplied by
 * DefaultViewModelFactories, with the superclass factory as its delegate.
 */
package com.au.melvono.safetynavi.feature.ui.manualnotification;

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

public abstract class Hilt_ManualNotificationSelectFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Volatile so that the unsynchronised null check in componentManager() only ever sees a fully
   * initialised manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ManualNotificationSelectFragment() {
  }

  Hilt_ManualNotificationSelectFragment(int contentLayoutId) {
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
    // The inner check repeats the test under the lock, so two threads that both saw null build a
    // single manager between them.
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
   * Fetched from FragmentGetContextFix when the wrapper is first built. While false, getContext
   * returns null whenever the plain fragment has no context.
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
    // Once a wrapper exists, a reattach must come from the same activity; any other activity fails
    // this check.
    Preconditions.checkState(componentContext == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNecessary();
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so a second onAttach overload in the same attach does
      // not inject again.
      injected = true;
      ((ManualNotificationSelectFragmentInjector) generatedComponent()).injectManualNotificationSelectFragment((ManualNotificationSelectFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context ties inflated views to this fragment's component.
    return inflater.cloneInContext(
        dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }
}
