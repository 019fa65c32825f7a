/*
 * Fragment base that injects dependencies when the fragment attaches. On every onAttach it makes
 * sure a wrapper around the host context exists, then injects the subclass once through the
 * component. The component comes from a manager that is created lazily with double-checked
 * locking. The single wrapper backs getContext and the rebased layout inflater, and the default
 * ViewModel factory goes through Hilt's fragment factory.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_OldAppCheckFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Set on the first attach only and then reused, which is why reattaching to another activity is
   * rejected.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so that a thread skipping the lock never sees a partly constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Captured with the wrapper; when true, getContext still returns the wrapper once the fragment
   * is detached.
   */
  private boolean disableGetContext;

  /**
   * Prevents double injection when both onAttach overloads fire for one attach.
   */
  private boolean injected = false;

  Hilt_OldAppCheckFragment() {
  }

  Hilt_OldAppCheckFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // With a null wrapper this is the first attach and the check passes; otherwise the activity
    // must be the one the wrapper was built on, or an exception is thrown.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }

  private void initializeContext() {
    if (componentContext == null) {
      // Wraps the raw host context from super, not this class's getContext, which would return the
      // wrapper or null.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @NonNull
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Second null check under the lock, so that two racing threads create only one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @NonNull
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  @Nullable
  public Context getContext() {
    // Once detached, report no context unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    // Reached during super.onAttach, before initializeContext has run, so the wrapper can be built
    // here first.
    initializeContext();
    return componentContext;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Flipped before the injection call, so a throwing injection is not attempted again on a
      // later attach.
      injected = true;
      ((OldAppCheckFragment_GeneratedInjector) generatedComponent()).inject((OldAppCheckFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public @NonNull LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a fragment-bound wrapper, so that views inflated from it resolve to
    // the fragment's component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
